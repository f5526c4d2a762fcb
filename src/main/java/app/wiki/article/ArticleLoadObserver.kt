package app.wiki.article

import android.webkit.WebView
import androidx.lifecycle.Observer
import timber.log.Timber

class ArticleLoadObserver<T>(
    private val viewModel: WikiArticleViewModel,
    private val webView: WebView,
    private val articleId: String,
    private val reload: Boolean,
    private val loadOptions: WikiArticleViewModel.OpenArticleEvent?,
    private val showProgress: Boolean
) : Observer<T> {

    /**
     * The emitted value is ignored. Every emission re-runs the article script with the options
     * fixed when this observer was built.
     */
    override fun onChanged(loaded: T) {
        viewModel.evaluateScript(webView, articleId, reload, loadOptions, showProgress)

        Timber.d("loading wiki article: $articleId")
    }
}
