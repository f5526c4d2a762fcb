package app.webbridge

import app.login.webview.AuthEvent

/**
 * A message a web page posts to the app's JS bridge; Moshi reads it through
 * JavaScriptResponseScriptMessageAdapter, which yields the AuthEvent the bridge acts on.
 */
typealias ScriptMessage = AuthEvent
