package com.quaranix.messenger.android.views

import android.view.View

/**
 * Sets the view shown instead of the list while the adapter has no items.
 */
fun RecyclerViewSupportingEmptyState.setEmptyView(view: View?) {
    emptyView = view
}
