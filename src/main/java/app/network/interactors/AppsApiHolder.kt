/*
 * Holds one CoyoApiInterface instance and exposes it as the read-only property api.
 */
package app.network.interactors

import com.quaranix.messenger.android.io.api.CoyoApiInterface

class AppsApiHolder(val api: CoyoApiInterface) {
}
