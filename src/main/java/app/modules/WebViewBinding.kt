package app.modules

/** The web fragments' chrome client is app.binding.WebViewBinding; ContentAppFragment knows it under this name. */
typealias WebViewBinding = app.binding.WebViewBinding
