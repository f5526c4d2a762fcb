package app.home.news

import android.webkit.WebView
import android.widget.LinearLayout
import app.ui.binding.FragmentNewsDetailsBinding

// Views of fragment_news_details under the names NewsDetailsFragment uses.

/** R.id.webView: the article. */
internal val FragmentNewsDetailsBinding.articleWebView: WebView get() = webView

/** R.id.errorViewContainer: shown instead of the article when it cannot be loaded. */
internal val FragmentNewsDetailsBinding.articleErrorViewContainer: LinearLayout get() = errorViewContainer
