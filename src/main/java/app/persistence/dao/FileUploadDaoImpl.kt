package app.persistence.dao

import app.contact.sync.FileUploadRepository
import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/** The file-upload repository that CoyoDatabase_Impl hands out from getBookmarkDao(). */
class FileUploadDaoImpl(database: CoyoDatabase) : FileUploadRepository(database)
