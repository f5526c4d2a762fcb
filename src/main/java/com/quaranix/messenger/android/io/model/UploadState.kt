package com.quaranix.messenger.android.io.model

import androidx.annotation.Keep

/**
 * The progress of a file upload. Room stores the name.
 */
@Keep
enum class UploadState {
    WAITING,
    QUEUED,
    COPIED,
    UPLOADING,
    UPLOADED,
    ERROR
}
