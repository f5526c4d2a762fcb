package com.quaranix.messenger.android.io.persistence.data

/**
 * Ids of the two filters every filter list starts and ends with: all categories, and items without
 * a category.
 */
enum class FilterDefaultIds {
    ALL,
    NA
}
