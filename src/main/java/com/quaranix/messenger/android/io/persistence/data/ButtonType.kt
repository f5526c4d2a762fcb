package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep

/**
 * The style of a button widget, found by the server's [btnClass].
 */
@Keep
enum class ButtonType(val btnClass: String) {
    DEFAULT("btn-default"),
    PRIMARY("btn-primary"),
    SUCCESS("btn-success"),
    INFO("btn-info"),
    WARNING("btn-warning"),
    DANGER("btn-danger"),
    UNSUPPORTED("")
}
