package app.chat.ui.state

/** What the line under a message bubble shows. */
sealed class InfoState {
    object InfoPending : InfoState()
    object InfoDismissed : InfoState()
    data class InfoText(val text: String) : InfoState()
}
