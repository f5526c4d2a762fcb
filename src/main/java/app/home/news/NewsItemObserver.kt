package app.home.news

import androidx.lifecycle.Observer
import app.feed.model.NewsItem
import app.repository.Resource
import app.ui.binding.FragmentNewsDetailsBinding
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.feature.home.news.setCommentable
import com.quaranix.messenger.android.views.SocialComponents
import com.quaranix.zalando.engage.android.R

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
        binding.senderName.text = item.author?.displayName ?: item.senderName
        // The comments below follow the article shown, with its permissions to comment and follow.
        (fragment.childFragmentManager.findFragmentById(R.id.commentsFragment) as? CommentsFragment)?.setCommentable(item)
        // The article's own social bar, whose bell follows the article, offers it where commenting is allowed.
        fragment.view?.findViewById<SocialComponents>(R.id.socialComponents2)?.commentsAllowed = item.permissions?.comment == true
        // The stored article emits again whenever its row is written (a like, a comment count, a
        // follow, the fetched article replacing the cached one): the article shown only takes its
        // permissions again, another article is loaded.
        if (fragment.webClientFactory?.getNews()?.id == item.id) fragment.updatePermissions(item)
        else fragment.loadNewsItem(item, false)
    }
}
