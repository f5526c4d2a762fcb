/*
 * Events that the login web page posts as JSON; the JavaScript bridge parses them into one of
 * these subtypes and acts only on login and logout, ignoring the rest. Each subtype with fields
 * overrides toString with a label that differs from its class name, and that label is what appears
 * in the bridge's debug log.
 */
package app.login.webview

sealed class AuthEvent {

    data class AuthLoginEvent(
        val success: Boolean = true,
        val sso: Boolean = false,
        val global: Boolean = false
    ) : AuthEvent() {
        /**
         * The name printed here is AuthServiceLogin, not the class name, so search logs for that
         * label.
         */
        override fun toString() = "AuthServiceLogin(success=$success, sso=$sso, global=$global)"
    }

    data class AuthLogoutEvent(
        val success: Boolean
    ) : AuthEvent() {
        override fun toString() = "AuthServiceLogout(success=$success)"

    }

    data class AuthProviderEvent(
        val loginUrls: Set<String> = setOf()
    ) : AuthEvent() {
        override fun toString() = "AuthServiceProvider(loginUrls=$loginUrls)"
    }

    data class AuthLogoutBeforeEvent(
        val url: String = ""
    ) : AuthEvent() {
        override fun toString() = "AuthServiceLogoutBefore(url=$url)"
    }

    object BackEvent : AuthEvent()

    data class SidebarPullToRefreshEvent(
        val enabled: Boolean
    ) : AuthEvent() {
        override fun toString() = "PullToRefreshSidebar(enabled=$enabled)"
    }

    data class ShowProfileEvent(
        val userId: String?
    ) : AuthEvent() {
        override fun toString() = "ShowProfile(userId=$userId)"
    }

    data class TransitionEvent(
        val name: String?,
        val params: Map<String, Any>?,
        val url: String?
    ) : AuthEvent() {
        override fun toString() = "Transition(name=$name, params=$params, url=$url)"
    }

    object ResetEvent: AuthEvent()

}
