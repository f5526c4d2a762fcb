package com.quaranix.messenger.android.io.model

/**
 * SSO client types a workspace lists in supportedClientTypes; ENGAGE means the app's own
 * callback is supported.
 */
enum class SsoClientType {
    ENGAGE
}
