/*
 * Observes a LiveData and, on each change, asks the view model to run the script in the WebView
 * for the pending article-open event. The emitted value itself is ignored; the change only acts as
 * a trigger.
 */
package app.wiki.article

import android.webkit.WebView
import androidx.lifecycle.Observer
import timber.log.Timber

class ArticleLoadObserver<T>(
    private val viewModel: WikiArticleViewModel,
    private val webView: WebView,
    private val script: String,
    private val openArticleEvent: WikiArticleViewModel.OpenArticleEvent?,
    private val pushToStack: Boolean,
    private val force: Boolean
) : Observer<T> {

    override fun onChanged(loaded: T) {
        // Without an event nothing is evaluated, but the log below still runs.
        openArticleEvent?.let { viewModel.evaluateScript(webView, script, pushToStack, it, force) }

        Timber.d("loading wiki article: ${openArticleEvent?.articleId}")
    }
}
