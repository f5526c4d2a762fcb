/*
 * Routes clicks on the news details screen by eventType, with holder1 as the NewsDetailsFragment.
 * Event 0 queries back navigation, event 1 pushes the web client's news into the view model, and
 * event 2 toggles following. Any other value throws NullPointerException.
 */
package app.home.news

import android.view.View
import app.home.news.NewsDetailsFragment

class NewsDetailClickListener(@JvmField val eventType:  Int, @JvmField val holder1: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when(eventType) {
            // The Boolean returned here is discarded, so any effect comes from the call alone.
            0 -> (this.holder1 as NewsDetailsFragment).isBackNavigationEnabled()
            1 ->{
                val fragment = this.holder1 as NewsDetailsFragment
                val webClient = fragment.webClientFactory
                if (webClient != null) {
                    fragment.webClientFactory = webClient
                    // This runs only when the fragment has a web client factory; without one the
                    // click does nothing.
                    fragment.viewModel.setNews(webClient.getNews())
                }
            }
            2 ->{
                val fragment = this.holder1 as NewsDetailsFragment
                val news = fragment.viewModel.newsResource.value?.value
                // Following toggles only after newsResource holds loaded news, so clicks made
                // before loading are ignored.
                if (news != null) {
                    (this.holder1 as NewsDetailsFragment).viewModel.toggleFollow()
                }
            }
            else -> {
                throw NullPointerException()
            }
        }
    }
}
