/*
 * Holds one article's timeline entry: its identity, title, timestamps, target, app, teaser content
 * and sender, plus subscription details.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.SubscriptionInfoResponse
import com.squareup.moshi.JsonClass

/**
 * Only subscriptionInfo is a var with a default, so it can be omitted at construction and set
 * later.
 */
@JsonClass(generateAdapter = true)
data class ArticleTimelineData (
    val id: String,
    val typeName: String,
    val title: String,
    val created: Long,
    val articleTarget: ArticleTarget?,
    val app: AppTimelineData,
    val teaserText: String?,
    val teaserImage: TeaserImage?,
    val teaserImageWide: TeaserImage?,
    val publishDate: Long?,
    val sender: SenderItemResponse,
    var subscriptionInfo: SubscriptionInfoResponse? = null
)
