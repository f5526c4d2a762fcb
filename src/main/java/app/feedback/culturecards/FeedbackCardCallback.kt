package app.feedback.culturecards

/**
 * Receives the culture card the user tapped, to share it.
 */
interface FeedbackCardCallback {
    fun shareFeedbackCard(feedbackCard: FeedbackCard)
}
