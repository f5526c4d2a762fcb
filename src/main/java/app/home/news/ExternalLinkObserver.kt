package app.home.news

import androidx.lifecycle.Observer
import app.util.prependDomainIfNeeded

/**
 * Opens each link the article screen emits in the browser; a path on the workspace's site gets the
 * workspace's domain in front. Blank links are ignored.
 */
internal class ExternalLinkObserver(private val fragment: NewsDetailsFragment) : Observer<String> {

    override fun onChanged(url: String?) {
        if (url.isNullOrBlank()) return
        fragment.pageCache.openInBrowser(url.prependDomainIfNeeded(fragment.appInfo.domain))
    }
}
