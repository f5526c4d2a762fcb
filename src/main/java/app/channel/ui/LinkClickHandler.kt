/*
 * Function object that forwards each clicked URL string to the receiver's openUrl.
 */
package app.channel.ui

import app.channel.contact.LinkMessageClickHandler

class LinkClickHandler(
    private val receiver: LinkMessageClickHandler
) : (String) -> Unit {
    override fun invoke(url: String) {
        receiver.openUrl(url)
    }
}
