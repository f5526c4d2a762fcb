package com.quaranix.messenger.android.extensions

import androidx.recyclerview.widget.RecyclerView
import app.chat.attachments.onAnimationFinished
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar

/**
 * With [scrolling] true the toolbar scrolls away with the content and comes back on any scroll
 * towards the top; with false it stays pinned. Only a toolbar inside an AppBarLayout has scroll
 * flags; for any other parent this does nothing.
 */
fun MaterialToolbar.setToolbarScrollFlags(scrolling: Boolean) {
    val params = layoutParams as? AppBarLayout.LayoutParams ?: return
    params.scrollFlags = if (scrolling) {
        AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
            AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
            AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
    } else {
        0
    }
    layoutParams = params
}

/**
 * Runs [action] on [recyclerView] once its running item animations are over (see
 * onAnimationFinished). Without a list (its view not created yet) nothing runs.
 */
fun runAfterItemAnimations(recyclerView: RecyclerView?, action: (RecyclerView) -> Unit) {
    recyclerView?.onAnimationFinished { action(this) }
}
