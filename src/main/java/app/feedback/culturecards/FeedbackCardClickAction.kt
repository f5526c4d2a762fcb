package app.feedback.culturecards

import android.view.View

/**
 * Hands the bound card to the holder's callback.
 */
class FeedbackCardClickAction(private val holder: FeedbackCardViewHolder, private val card: FeedbackCard) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.feedbackCardClickListener.shareFeedbackCard(card)
    }
}
