/*
 * Pauses auto-play while a slide is touched by reporting false to the holder's
 * scrollingAllowedHandler on a press and true on release or cancel.
 */
package app.homepage.teaser

import android.view.MotionEvent
import android.view.View

internal class TeaserTouchListener(
    private val holder: TeaserSlideViewHolder
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_POINTER_DOWN -> {
                holder.scrollingAllowedHandler(false)
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_POINTER_UP -> {
                holder.scrollingAllowedHandler(true)
            }
        }
        // Returning false leaves the event unconsumed, so the pager's swipe and the container's
        // click listener still receive it.
        return false
    }
}
