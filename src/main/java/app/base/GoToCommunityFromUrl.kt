/*
 * Looks up a community by the id or slug from a link on the navigator's API dispatcher, then opens
 * its details if one is found or shows a no-permission toast if the result is null; any exception
 * goes to the error handler.
 */
package app.base

import app.messenger.util.showToastFromContext
import com.quaranix.zalando.engage.android.R
import kotlinx.coroutines.withContext

class GoToCommunityFromUrl(private val navigator: UrlNavigator, private val url: String) {

    suspend operator fun invoke() {
        try {

            val community = withContext(navigator.apiScheduler) {
                navigator.communityRepository.getCommunityByIdOrSlug(idOrSlug = url)
            }

            if (community != null) {
                navigator.navigator.openCommunityDetails(communityIdOrSlug = url)
            } else {
                navigator.context?.let {
                    showToastFromContext(it, R.string.shared_no_permission_subtitle)
                }
            }
        } catch (exception: Exception) {
            navigator.errorHandler.accept(exception)
        }
    }
}
