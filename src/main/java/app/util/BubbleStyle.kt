package app.util

/**
 * The shape of a message bubble: the side it sits on and whether it joins the next one.
 */
enum class BubbleStyle {
    START,
    START_CONNECTED,
    END,
    END_CONNECTED,
    END_ALPHA,
    ALERT_START,
    ALERT_END,
    ALERT_END_CONNECTED
}
