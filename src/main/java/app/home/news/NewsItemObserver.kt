package app.home.news

import androidx.lifecycle.Observer
import app.feed.model.NewsItem
import app.repository.Resource
import app.ui.binding.FragmentNewsDetailsBinding

/**
 * Shows the article of each emission: its header in [binding] and its body in the fragment's web
 * view. While loading without an article the screen is left as it is; a finished load without one
 * shows the error view.
 */
internal class NewsItemObserver(
    private val binding: FragmentNewsDetailsBinding,
    private val fragment: NewsDetailsFragment
) : Observer<Resource<NewsItem>> {

    override fun onChanged(resource: Resource<NewsItem>?) {
        val item = resource?.value
        if (item == null) {
            if (resource !is Resource.Loading) fragment.updateContentVisibility(true)
            return
        }
        fragment.updateContentVisibility(false)
        binding.title.text = item.title
        binding.teaserText.text = item.teaserText
        binding.senderName.text = item.senderName
        fragment.loadNewsItem(item, false)
    }
}
