package com.quaranix.messenger.android.io.model.receive

/**
 * Where an attachment's file is kept, by its name on the wire. Other names are read as UNKNOWN
 * (AttachmentStorageAdapter).
 */
enum class AttachmentStorage {
    LOCAL_BLOB_STORAGE,
    LOCAL_FILE_LIBRARY,
    UNKNOWN
}
