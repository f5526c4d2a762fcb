/*
 * Fetches the page with the id from a link on the API dispatcher, opens its detail screen on a
 * successful response and otherwise shows a no-permission toast; exceptions go to the error
 * handler.
 */
package app.base

import app.messenger.util.showToastFromContext
import com.quaranix.zalando.engage.android.R
import kotlinx.coroutines.withContext

class GoToPageFromUrl(private val navigator: UrlNavigator, private val url: String) {

    suspend operator fun invoke() {
        try {

            val response = withContext(navigator.apiScheduler) {
                navigator.pageRepository.coyoApiInterface.getPage(url, "*")
            }

            if (response.isSuccessful) {

                navigator.navigator.openEvtaRiaDetail(pageItemId = url)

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
