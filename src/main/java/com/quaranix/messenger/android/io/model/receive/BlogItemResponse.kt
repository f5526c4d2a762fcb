/*
 * Holds one blog item decoded from JSON by a Moshi-generated adapter and maps it onto a feed
 * NewsItem. Most fields pass through unchanged, while a few nullable ones fall back to
 * caller-supplied or derived values during conversion.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import app.messenger.util.generateTeaserUrl
import app.feed.model.NewsItem
import app.sync.UpdatableItem
import com.quaranix.messenger.android.io.persistence.data.NewsOriginalAuthor
import com.quaranix.messenger.android.io.persistence.data.TeaserImage
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.jvm.Transient

/**
 * The JSON key "_permissions" maps to permissions. commentCount is transient with a default of 0,
 * so Moshi leaves it out and it stays 0 after decoding until it is set.
 */
@JsonClass(generateAdapter = true)
@Keep
data class BlogItemResponse(
    val id: String,
    val appId: String,
    val senderId: String,
    val created: Long,
    val title: String,
    val teaserText: String,
    val modified: Long,
    val publishDate: Long?,
    val showTeaserWithText: Boolean,
    val senderName: String? = null,
    val typeName: String? = null,
    val published: Boolean,
    val teaserImageUrl: String? = null,
    val teaserImageWide: TeaserImage? = null,
    val teaserImageWideUrl: String? = null,
    val author: SenderItemResponse?,
    val originalAuthor: NewsOriginalAuthor? = null,
    val senderAvatarImageUrl: String? = null,
    val publishAsAuthor: Boolean = false,
    @Json(name = "_permissions") val permissions: PermissionsResponse? = null,
    var likeCountResponse: LikeCountResponse? = null,
    @Transient var commentCount: Int = 0,
    val displayName: String? = null
) : UpdatableItem {
    /**
     * Returns the same minimum Long for every instance, whatever its id or modified time.
     */
    override val updatedId: Long
        get() = Long.MIN_VALUE

    /**
     * The wide teaser URL uses teaserImageWideUrl first and otherwise builds one from
     * teaserImageWide, staying null if both are missing. If senderName is null and appName is
     * "Team", senderName becomes "Team". senderType is always "pages".
     */
    fun toNewsItem(newsFeedItem: Boolean = true, appName: String? = null, senderAvatar: String? = null) = NewsItem(
        id = id,
        appId = appId,
        senderId = senderId,
        title = title,
        text = teaserText,
        teaserImageUrl = teaserImageUrl,
        teaserImageWideUrl = teaserImageWideUrl ?: teaserImageWide?.generateTeaserUrl(),
        showTeaserWithText = showTeaserWithText,
        senderName = senderName ?: appName,
        senderType = "pages",
        publicationTargets = typeName,
        created = created,
        modified = modified,
        publishDate = publishDate ,
        author = author,
        originalAuthor = originalAuthor,
        senderAvatarImageUrl = senderAvatarImageUrl ?: senderAvatar,
        publishAsAuthor = publishAsAuthor,
        published = published,
        permissions = permissions,
        likeCount = likeCountResponse,
        commentCount = commentCount,
        newsFeedItem = newsFeedItem
    )
}
