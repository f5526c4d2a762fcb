package com.quaranix.messenger.android.io.persistence.data

/**
 * Target names of notifications that the list treats specially: a list entry takes no row.
 */
enum class NotificationTargetType(val value: String) {
    LIST_ENTRY("list-entry")
}
