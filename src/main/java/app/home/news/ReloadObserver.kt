/*
 * Reacts to LiveData changes on the news details screen, with ReloadObserveSwitch choosing how the
 * value and ReloadOb are cast. Switch 0 starts the like and comment count pollers for the article,
 * switch 1 copies a subscribed flag into the social components view, and switch 2 hides the
 * article error view. Any other value throws NullPointerException.
 */
package app.home.news

import android.view.View
import app.home.news.NewsDetailsFragment
import app.ui.binding.FragmentNewsDetailsBinding
import app.ui.binding.articleErrorViewContainer
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.views.SocialComponents
import com.quaranix.zalando.engage.android.R

class ReloadObserver<T>(
    @JvmField val ReloadObserveSwitch: Int,
    @JvmField val ReloadOb: Any
) : androidx.lifecycle.Observer<T> {

    override fun onChanged(s: T) {
        when (ReloadObserveSwitch) {
            // The value must be a non-null Boolean, and the pollers start only on true and only
            // when the web client factory yields news.
            0 -> if (s as Boolean) {
                val demoOb = ReloadOb as NewsDetailsFragment
                val news = demoOb.webClientFactory?.getNews()
                if (news != null) {
                    demoOb.viewModel.startLikeCountPoller(TargetTypeEnum.BLOG_ARTICLE, news.id, demoOb.sessionPreferences.getUserId())
                    // A missing senderId is passed on as an empty string instead of null.
                    demoOb.viewModel.startCommentsCountPoller(TargetTypeEnum.BLOG_ARTICLE, news.id, news.senderId ?: "")
                }
            }
            1 -> {
                val demoOb = ReloadOb as NewsDetailsFragment
                (demoOb.view?.findViewById<SocialComponents>(R.id.socialComponents2) as SocialComponents).setSubscribedState(s as Boolean)
            }
            // Null is allowed here. Only true hides the container, so false or null leave it as it
            // is.
            2 -> if ((s as Boolean?) == true) {
                val demoOb = ReloadOb as FragmentNewsDetailsBinding
                demoOb.articleErrorViewContainer.visibility = View.GONE
            }
            else -> {
                throw NullPointerException()
            }
        }

    }
}
