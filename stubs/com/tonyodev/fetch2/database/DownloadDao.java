// Stand-in for fetch2's requests DAO interface, which its copied implementation (DownloadDao_Impl) implements.
package com.tonyodev.fetch2.database;

public interface DownloadDao {
}
