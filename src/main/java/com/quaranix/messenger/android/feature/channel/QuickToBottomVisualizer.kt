package com.quaranix.messenger.android.feature.channel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.channel.ui.MessageChannelActivity
import app.channel.ui.QuickToBottomHideListener
import app.channel.ui.QuickToBottomShowListener

/**
 * Shows the jump-to-newest button while the list is scrolled away from the newest message and
 * hides it at the bottom. [state] is 1 when no animation runs, 2 while hiding, 3 while showing.
 */
class QuickToBottomVisualizer(activity: MessageChannelActivity) {

    var state = 1

    private val button: View = activity.getBinding().scrollToUnreadCountView

    init {
        activity.getBinding().messageListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The newest message is at the bottom, so "away from it" means the list can
                // still scroll down.
                if (recyclerView.canScrollVertically(1)) show() else hide()
            }
        })
    }

    private fun show() {
        if (state == 3 || (state == 1 && button.visibility == View.VISIBLE)) return
        button.animate().cancel()
        button.alpha = 0f
        button.animate().alpha(1f).setDuration(ANIMATION_MS).setListener(QuickToBottomShowListener(this, button)).start()
    }

    private fun hide() {
        if (state == 2 || (state == 1 && button.visibility != View.VISIBLE)) return
        button.animate().cancel()
        button.animate().alpha(0f).setDuration(ANIMATION_MS).setListener(QuickToBottomHideListener(this, button)).start()
    }

    private companion object {
        const val ANIMATION_MS = 150L
    }
}
