package app.modules

/** The web fragments' chrome client is app.binding.FileChooserChromeClient; ContentAppFragment knows it under this name. */
typealias WebViewBinding = app.binding.FileChooserChromeClient
