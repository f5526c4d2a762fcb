/*
 * Each time the observed data changes, re-runs the view model's JavaScript evaluation on the web
 * view with the values captured at construction. The emitted value itself is ignored.
 */
package app.home.news

import android.webkit.WebView
import androidx.lifecycle.Observer

class WebViewUpdateObserver<T>(
  private val viewModel: NewsDetailsViewModel,
  private val webView: WebView,
  private val data: String,
  private val enabled: Boolean,
  private val state: NewsDetailsViewModel.OpenNewsItemEvent,
  private val forceReload: Boolean
) : Observer<T> {

  override fun onChanged(u: T) {
    viewModel.evaluateJs(webView, data, enabled, state, forceReload)
  }
}
