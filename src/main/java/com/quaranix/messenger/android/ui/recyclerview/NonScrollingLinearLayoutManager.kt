/*
 * Lays out items like a LinearLayoutManager but refuses scrolling in both directions.
 */
package com.quaranix.messenger.android.ui.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class NonScrollingLinearLayoutManager(
        context: Context,
        orientation: Int = LinearLayoutManager.VERTICAL,
        reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * Both overrides return false whatever orientation is passed, so drags never scroll the list.
     */
    override fun canScrollVertically(): Boolean = false
    override fun canScrollHorizontally(): Boolean = false
}
