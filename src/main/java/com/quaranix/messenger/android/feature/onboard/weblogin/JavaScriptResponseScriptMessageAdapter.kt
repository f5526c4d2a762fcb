/*
 * Converts in both directions between script messages from the web login page and typed AuthEvent
 * values. A script message is a JavaScriptResponse holding a name and optional JsData. As Moshi
 * @FromJson and @ToJson methods, these run after a JavaScriptResponse is decoded and before one is
 * encoded. The name string picks the event, and the JsData fields fill in its values. The two
 * directions are not exact inverses, because some events drop data or fill in defaults when they
 * are read back.
 */
package com.quaranix.messenger.android.feature.onboard.weblogin

import app.login.webview.AuthEvent
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class JavaScriptResponseScriptMessageAdapter {

    /**
     * Missing data becomes a default: false for sso and global, an empty set of login URLs, an
     * empty logout URL, or null for the transition and profile fields. A message with only a name
     * is therefore enough for every branch.
     */
    @FromJson
    fun scriptMessageFromJson(jsResponse: JavaScriptResponse): AuthEvent {
        return when (jsResponse.name) {
            "pull-to-refresh:sidebar:enabled" -> {
                AuthEvent.SidebarPullToRefreshEvent(true)
            }
            "transition" -> {
                val data = jsResponse.data
                AuthEvent.TransitionEvent(
                    name = data?.name,
                    params = data?.params,
                    url = data?.url
                )
            }
            "authService:login:success" -> {
                AuthEvent.AuthLoginEvent(
                    success = true,
                    sso = jsResponse.data?.sso ?: false,
                    global = jsResponse.data?.global ?: false
                )
            }
            "showProfile" -> {
                AuthEvent.ShowProfileEvent(userId = jsResponse.data?.userId)
            }
            "authService:login:failed" -> {
                // Any data sent with a failed login is ignored, and only success = false is passed
                // on.
                AuthEvent.AuthLoginEvent(success = false)
            }
            "pull-to-refresh:sidebar:disabled" -> {
                AuthEvent.SidebarPullToRefreshEvent(false)
            }
            "onContextLoaded" -> {
                AuthEvent.BackEvent
            }
            "authService:provider" -> {
                AuthEvent.AuthProviderEvent(
                    loginUrls = jsResponse.data?.provider?.map { it.loginUrl }?.toSet()
                        ?: emptySet()
                )
            }
            "authService:logout:before" -> {
                AuthEvent.AuthLogoutBeforeEvent(
                    url = jsResponse.data?.logoutUrl ?: ""
                )
            }
            "authService:logout:failed" -> {
                AuthEvent.AuthLogoutEvent(false)
            }
            "authService:logout:success" -> {
                AuthEvent.AuthLogoutEvent(true)
            }
            else -> {
                // Every name not listed above ends up here, so a new script message reads as
                // ResetEvent until it gets its own branch.
                AuthEvent.ResetEvent
            }
        }
    }

    /**
     * The when expression has no else, so it compiles only while every AuthEvent subtype has a
     * branch, and each new subtype needs one here.
     */
    @ToJson
    fun scriptMessageToJson(message: AuthEvent): JavaScriptResponse {
        return when (message) {
            is AuthEvent.AuthLoginEvent -> {
                val name = if (message.success) "authService:login:success"
                else "authService:login:failed"
                // A failed login still writes sso and global, which scriptMessageFromJson drops
                // when the message is read back.
                JavaScriptResponse(
                    name = name,
                    data = JsData(
                        sso = message.sso,
                        global = message.global
                    )
                )
            }
            is AuthEvent.AuthLogoutEvent -> {
                val name = if (message.success) "authService:logout:success"
                else "authService:logout:failed"
                JavaScriptResponse(name)
            }
            is AuthEvent.SidebarPullToRefreshEvent -> {
                val name = if (message.enabled) "pull-to-refresh:sidebar:enabled"
                else "pull-to-refresh:sidebar:disabled"
                JavaScriptResponse(name)
            }
            is AuthEvent.AuthLogoutBeforeEvent -> {
                JavaScriptResponse(
                    name = "authService:logout:before",
                    JsData(logoutUrl = message.url)
                )
            }
            is AuthEvent.AuthProviderEvent -> {
                JavaScriptResponse(
                    name = "authService:provider",
                    data = JsData(
                        provider = message.loginUrls.map { Provider(it) }.toSet()
                    )
                )
            }
            is AuthEvent.ShowProfileEvent -> {
                JavaScriptResponse(
                    name = "showProfile",
                    data = JsData(userId = message.userId)
                )
            }
            is AuthEvent.TransitionEvent -> {
                JavaScriptResponse(
                    name = "transition",
                    data = JsData(
                        name = message.name,
                        params = message.params,
                        url = message.url
                    )
                )
            }
            is AuthEvent.BackEvent -> {
                JavaScriptResponse(name = "onContextLoaded")
            }
            is AuthEvent.ResetEvent -> {
                // ResetEvent uses the JavaScriptResponse constructor defaults for every field.
                JavaScriptResponse()
            }
        }
    }
}
