/*
 * Decides whether a URL points at a downloadable resource by testing only its path against four
 * regexes, so the host, query and fragment never affect the result.
 */
package app.webbridge

import java.net.URI
import java.util.regex.Pattern

class DownloadUrlMatcher {

    /**
     * URI throws URISyntaxException for unparsable input. matches() needs the whole path to fit,
     * so /web/public-link/ab-12/download matches but the same path with a trailing slash does not.
     */
    fun isDownloadUrl(url: String): Boolean {
        val uri = URI(url);
        return attachmentPattern.matcher(uri.path).matches() ||
                senderDocumentPattern.matcher(uri.path).matches() ||
                publicLinkPattern.matcher(uri.path).matches() ||
                eventPattern.matcher(uri.path).matches()
    }

    companion object {
        val attachmentPattern: Pattern = Pattern.compile("/(api|web)/[a-zA-Z0-9\\-]+/[a-zA-Z0-9\\-]+/attachments/[a-zA-Z0-9\\-]+")
        val senderDocumentPattern: Pattern = Pattern.compile("/(api|web)/senders/[a-zA-Z0-9\\-]+/documents/[a-zA-Z0-9\\-]+")
        val publicLinkPattern: Pattern = Pattern.compile("/(api|web)/public-link/[a-zA-Z0-9\\-]+/download")
        val eventPattern: Pattern = Pattern.compile("/(api|web)/events/[a-zA-Z0-9\\-]+/ical")
    }
}
