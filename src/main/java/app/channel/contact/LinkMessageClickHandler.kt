package app.channel.contact

/** Opens a link that was tapped in a message, post or widget. */
interface LinkMessageClickHandler {
    fun openUrl(url: String)
}
