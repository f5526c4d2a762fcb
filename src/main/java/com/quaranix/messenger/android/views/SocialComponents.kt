/*
 * Holds the like, comment and subscribe controls of a timeline item, inflated from one layout.
 * Each property setter stores its value and then pushes it into the matching child view. The
 * allowed flags decide whether the counts and the subscribe button are shown at all. Reassigning
 * likeCount or commentCount to itself re-runs its setter so a visibility change takes effect. The
 * subscribe button shows only when comments are allowed and subscribing is not suppressed.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quaranix.zalando.engage.android.R

class SocialComponents : LinearLayout {

    /**
     * A count of 0 shows empty text rather than "0". The label stays hidden unless likesAllowed is
     * true at the moment this setter runs.
     */
    var likeCount = 0
        set(value) {
            field = value
            findViewById<TextView>(R.id.likeCount).apply {
                text = if (value == 0) "" else value.toString()
                visibility = if (likesAllowed) View.VISIBLE else View.GONE
            }
        }

    var likesAllowed = false
        set(value) {
            field = value
            // The self-assignment re-runs the likeCount setter so the label's visibility follows
            // the new flag.
            likeCount = likeCount
        }

    var commentCount = 0
        set(value) {
            field = value
            findViewById<TextView>(R.id.commentCount).apply {
                text = if (value == 0) "" else value.toString()
                visibility = if (commentsAllowed) View.VISIBLE else View.GONE
            }
        }

    var commentsAllowed = false
        set(value) {
            field = value
            commentCount = commentCount
            // This is the only place the subscribe button can become visible. It needs
            // commentsAllowed true and subscribingSuppressed false at the time commentsAllowed is
            // set.
            findViewById<ImageView>(R.id.subscribeButton).visibility = if (value && !subscribingSuppressed)
                View.VISIBLE
            else
                View.GONE
        }

    var subscribingSuppressed = false
        set(value) {
            field = value
            // Setting the flag back to false does not show the button again. It only reappears
            // when commentsAllowed is next assigned true, so set subscribingSuppressed first.
            if (value) {
                findViewById<ImageView>(R.id.subscribeButton).visibility = View.GONE
            }
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0) {
        LayoutInflater.from(context).inflate(R.layout.view_timeline_social_components, this, true)
        // The locked item and the subscribe button start hidden until the flags are set.
        findViewById<TextView>(R.id.lockedItem).visibility = View.GONE
        findViewById<ImageView>(R.id.subscribeButton).visibility = View.GONE
    }

    fun setLikeState(liked: Boolean) {
        val color = context.getColor(if (liked) R.color.action_color else R.color.n200)
        val textView = findViewById<TextView>(R.id.likeCount)
        textView.setTextColor(color)
        // Every compound drawable on the label is tinted with the same colour as the text. SRC_IN
        // keeps each icon's shape. Empty drawable slots are null and are skipped.
        textView.compoundDrawablesRelative.forEach { drawable ->
            drawable?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    fun setOnLikeClickListener(onClickListener: OnClickListener) {
        findViewById<TextView>(R.id.likeCount).setOnClickListener(onClickListener)
    }

    fun setOnLikeCountListener(onLongClickListener: OnLongClickListener) {
        findViewById<TextView>(R.id.likeCount).setOnLongClickListener(onLongClickListener)
    }

    fun setOnToggleSubscriptionClickListener(onClickListener: OnClickListener) {
        findViewById<ImageView>(R.id.subscribeButton).setOnClickListener(onClickListener)
    }

    fun setSubscribedState(subscribed: Boolean) {
        findViewById<ImageView>(R.id.subscribeButton).setImageResource(
            if (subscribed)
                R.drawable.ic_bell_filled_action_colour
            else
                R.drawable.ic_bell_outlined
        )
    }

}
