/*
 * Holds one wiki article as decoded from JSON, with its metadata, translations, counters and
 * permissions. It also serves as a CommentTarget, so shared comment and like code can handle it
 * without knowing it is a wiki article. Its target type is always WIKI_ARTICLE, and like
 * subscriptions always go to the wiki-article like topic.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep
import app.home.news.CommentTarget
import com.squareup.moshi.JsonClass
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.WikiArticleTranslationResponse
import com.quaranix.messenger.android.io.network.WebSocketService
import java.io.Serializable

/**
 * Moshi generates an adapter for this constructor, and any property with a default keeps that
 * default when its key is missing from the JSON.
 */
@JsonClass(generateAdapter = true)
@Keep
data class WikiArticle(
    override val id: String,
    val appId: String,
    override val senderId: String? = null,
    val author: SenderItemResponse? = null,
    val title: String? = null,
    var created: Long? = null,
    var modified: Long? = null,
    val displayName: String? = null,
    val typeName: String? = null,
    val itemType: String? = null,
    val parentPublic: Boolean = false,
    val sortOrder: Int? = 0,
    val wikiArticles: Int? = 0,
    val parentId: String? = null,
    val shareCount: Int = 0,
    val revisionNumber: Int = 0,
    val translations: List<WikiArticleTranslationResponse> = listOf(),
    val defaultLanguage: String? = null,
    val subscriptionToken: String? = null,
    var commentCount: Int = 0,
    var likeCount: LikeCountResponse? = null,
    override var permissions: PermissionsResponse? = null,
    override var subscribedForNotifications: Boolean = false,
    val teaserImageWideUrl: String? = null,
    val showTeaserWithText: Boolean? = null
) : Serializable, CommentTarget {

    override val targetType
        get() = TargetTypeEnum.WIKI_ARTICLE

    /**
     * Passes subscriptionToken through unchanged, so it is null when none was received.
     */
    override val commentSubscriptionToken
        get() = subscriptionToken

    override fun subscriptionDestination(): WebSocketService.Topic.WikiArticleLikeTopic =
        WebSocketService.Topic.WikiArticleLikeTopic

    /**
     * This is the article's own id, so comments attach directly to it.
     */
    override val realTargetId
        get() = id

    companion object {
        /**
         * Being const, the name is inlined at compile time and can be used in annotation
         * arguments.
         */
        const val TABLE_NAME = "wiki_articles"
    }
}
