// Stand-in for fetch2's EnqueueAction, which the copied requests DAO (com.tonyodev.fetch2.database.DownloadDao_Impl) uses; getValue() is the value stored in the table.
package com.tonyodev.fetch2;

public enum EnqueueAction {
    REPLACE_EXISTING(0), INCREMENT_FILE_NAME(1), DO_NOT_ENQUEUE_IF_EXISTING(2), UPDATE_ACCORDINGLY(3);

    private final int value;

    EnqueueAction(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
