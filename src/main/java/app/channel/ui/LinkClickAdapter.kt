package app.channel.ui

import app.channel.contact.LinkMessageClickHandler

/**
 * Wraps LinkMessageClickHandler.openUrl in a kotlin (String) -> Unit
 */
internal class LinkClickAdapter(private val handler: LinkMessageClickHandler): (String) -> Unit {
    /**
     * Forwards the link text unchanged, so the handler can be passed wherever a (String) -> Unit
     * is expected.
     */
    override fun invoke(url: String) {
        handler.openUrl(url)
    }
}
