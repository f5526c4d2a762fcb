/*
 * Loads the blog article named by a link before opening it, with the details flow on the API
 * dispatcher and Loading states excluded by the stopAfter predicate. Success opens the news item
 * and Error shows a no-permission toast, while exceptions are not caught here and reach the
 * caller.
 */
package app.base

import app.messenger.util.showToastFromContext
import app.messenger.util.stopAfter
import app.repository.Resource
import app.util.UrlUtils
import com.quaranix.zalando.engage.android.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

class GoToNewsDetailsFromUrl(private val navigator: UrlNavigator, private val url: String) {

    suspend operator fun invoke() {

        // A missing sender id or app id is sent as an empty string.
        val blogPageAttributes = UrlUtils.parseBlogPage(url)

        navigator.newsRepository
            .getArticleDetails(
                id = blogPageAttributes.id,
                spaceId = blogPageAttributes.senderId ?: "",
                groupId = blogPageAttributes.appId ?: ""
            )
            .flowOn(navigator.apiScheduler)
            .stopAfter(predicate = NonLoadingFilter)
            .collect { resource ->

                if (resource is Resource.Success) {

                    // The fetched article is not used, because the news item comes from parsing
                    // the link again.
                    navigator.navigator.openNewsItem(news = UrlUtils.parseBlogPage(url))

                } else if (resource is Resource.Error) {

                    navigator.context?.let {
                        showToastFromContext(it, R.string.shared_no_permission_subtitle)
                    }
                }
            }
    }

    private object NonLoadingFilter : Function1<Resource<*>, Boolean> {
        override fun invoke(value: Resource<*>) = value !is Resource.Loading
    }
}
