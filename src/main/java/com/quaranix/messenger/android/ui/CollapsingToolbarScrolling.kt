package com.quaranix.messenger.android.ui

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

/** Lets the header scroll away and collapse with the content, or keeps it fixed. */
fun CollapsingToolbarLayout.setScrollingEnabled(enabled: Boolean) {
    (layoutParams as? AppBarLayout.LayoutParams)?.let {
        it.scrollFlags = if (enabled) {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        } else {
            0
        }
        layoutParams = it
    }
}
