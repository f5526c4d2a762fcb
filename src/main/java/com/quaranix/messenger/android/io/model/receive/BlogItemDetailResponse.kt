/*
 * Holds one blog item's details as parsed from JSON by a Moshi-generated adapter, with some wire
 * keys renamed, and maps them into the feed's NewsItem. Keys missing from the JSON take the
 * declared defaults. Like counts, permissions and comment count are mutable, so they can be
 * replaced after parsing.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import app.feed.model.NewsItem
import com.quaranix.messenger.android.io.persistence.data.NewsOriginalAuthor
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter at compile time, and Keep stops shrinking tools from removing or
 * renaming this class.
 */
@JsonClass(generateAdapter = true)
@Keep
data class BlogItemDetailResponse(
    val id: String,

    @Json(name = "parentPublic")
    val isPublic: Boolean,

    @Json(name = "published")
    val isPublished: Boolean? = null,

    @Json(name = "subscriptionInfo")
    val subscriptionInfo: SubscriptionInfoResponse? = null,

    @Json(name = "_permissions")
    var permissionsResponse: PermissionsResponse? = null,

    val appId: String,
    val senderId: String,
    val created: Long,
    val modified: Long,
    val title: String,
    val typeName: String?,
    val teaserText: String? = null,
    val teaserImage: FileResponse? = null,
    val teaserImageWide: FileResponse? = null,
    val publishDate: Long? = null,
    val showTeaserWithText: Boolean? = null,
    val author: SenderItemResponse? = null,
    val originalAuthor: NewsOriginalAuthor? = null,
    val publishAsAuthor: Boolean? = false,
    val defaultLanguage: String? = null,
    val translations: Map<String, Any>? = null,
    var likeCountResponse: LikeCountResponse? = null,
    var commentCount: Int = 0
) {
    /**
     * NewsItem's created comes from publishDate, not created, and nullable Booleans become false
     * unless they are true. Only the translation map's keys survive: {"de": …, "fr": …} gives two
     * entries with languageKey "de" and "fr". The type is always "pages".
     */
    fun toNewsItem() = NewsItem(
        id = id,
        appId = appId,
        senderId = senderId,
        title = title,
        teaserText = teaserText,
        teaserImageSmall = teaserImage?.toDownloadUrl(),
        teaserImageWide = teaserImageWide?.toDownloadUrl(),
        showTeaserWithText = showTeaserWithText,
        authorDisplayName = author?.displayName,
        authorAvatarUrl = author?.imageUrls?.avatar,
        publishAsAuthor = publishAsAuthor == true,
        created = publishDate,
        translations = translations?.entries?.map { BlogArticleTranslationResponse(languageKey = it.key) }?.toList(),
        defaultLanguage = defaultLanguage,
        type = "pages",
        typeName = typeName,
        permissions = permissionsResponse,
        likeCounts = likeCountResponse,
        commentCount = commentCount,
        author = author,
        originalAuthor = originalAuthor,
        isPublished = isPublished == true,
        subscriptionToken = subscriptionInfo?.token
    )
}
