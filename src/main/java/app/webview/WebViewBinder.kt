package app.webview

/** The chrome client a web fragment creates for its web view; see [app.binding.FileChooserChromeClient]. */
typealias WebViewBinder = app.binding.FileChooserChromeClient
