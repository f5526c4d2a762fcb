package app.home.news.items

import app.webbridge.DownloadUrlMatcher
import app.webbridge.JsBridge
import app.webbridge.OverrideUrlWebViewClient
import app.webbridge.UrlInterceptor

/** The news screen's scope names its web bridge parts by these names. */
typealias ScriptStore = DownloadUrlMatcher
typealias ScriptMessageAdapter = JsBridge
typealias NewsAction = UrlInterceptor
typealias SessionRepository = OverrideUrlWebViewClient
