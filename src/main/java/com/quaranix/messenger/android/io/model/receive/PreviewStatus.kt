package com.quaranix.messenger.android.io.model.receive

/**
 * State of an attachment preview, by its name on the wire.
 */
enum class PreviewStatus {
    PENDING,
    PROCESSING,
    READY,
    SUCCESS,
    FAILED,
    CANNOT_PROCESS,
    NOT_AVAILABLE
}
