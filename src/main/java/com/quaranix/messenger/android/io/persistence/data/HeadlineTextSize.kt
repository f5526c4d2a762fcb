package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep

/**
 * The size of a headline widget. The names are the server's values ("h2"), read with valueOf.
 */
@Keep
@Suppress("EnumEntryName")
enum class HeadlineTextSize {
    h1,
    h2,
    h3,
    h4,
    h5,
    h6
}
