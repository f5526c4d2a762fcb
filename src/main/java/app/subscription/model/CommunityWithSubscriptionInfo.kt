/*
 * Pairs a community response from the server with subscribed and auto-subscribe flags.
 */
package app.subscription.model

import com.quaranix.messenger.android.io.model.receive.CommunityItemResponse

data class CommunityWithSubscriptionInfo(
    val response: CommunityItemResponse,
    val subscribed: Boolean,
    val autoSubscribe: Boolean,
)
