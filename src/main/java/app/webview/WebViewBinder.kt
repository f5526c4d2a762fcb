package app.webview

/** The chrome client a web fragment creates for its web view; see [app.binding.WebViewBinding]. */
typealias WebViewBinder = app.binding.WebViewBinding
