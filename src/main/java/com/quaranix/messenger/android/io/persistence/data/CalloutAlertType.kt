package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep

/**
 * The style of a callout widget, found by the server's [alertClass].
 */
@Keep
enum class CalloutAlertType(val alertClass: String) {
    SUCCESS("alert-success"),
    INFO("alert-info"),
    WARNING("alert-warning"),
    DANGER("alert-danger"),
    UNSUPPORTED("")
}
