package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The errorStatus of a server error response, spelled as the server sends it.
 */
@Keep
enum class ErrorStatus {
    MESSENGER_VERSION_OUTDATED
}
