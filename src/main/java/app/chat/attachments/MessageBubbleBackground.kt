package app.chat.attachments

import android.graphics.drawable.GradientDrawable

/**
 * The background of a message bubble: a drawable whose four corners each have their own radius.
 */
class MessageBubbleBackground(
    topRight: Float,
    topLeft: Float,
    bottomLeft: Float,
    bottomRight: Float
) : GradientDrawable() {
    val topLeftRadius: Float = topLeft
    val topRightRadius: Float = topRight
    val bottomLeftRadius: Float = bottomLeft
    val bottomRightRadius: Float = bottomRight

    init {
        cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
    }
}
