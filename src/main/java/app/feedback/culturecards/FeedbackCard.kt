/*
 * Holds a card's display title and the image file name it loads.
 */
package app.feedback.culturecards

data class FeedbackCard(val title: String, val imageFileName: String)
