package app.feed.model

import app.home.news.CommentTarget
import com.quaranix.messenger.android.io.model.receive.BlogArticleTranslationResponse
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.network.WebSocketService
import com.quaranix.messenger.android.io.persistence.data.NewsOriginalAuthor
import java.io.Serializable

/**
 * A blog article as a row of the `news` table, in column order. The same article is stored once
 * for the personal feed and once for its channel ([personalFeedItem]).
 */
data class NewsItem(
    override val id: String,
    @JvmField val appId: String? = null,
    override val senderId: String? = null,
    @JvmField val title: String? = null,
    @JvmField val teaserText: String? = null,
    @JvmField val teaserImageUrl: String? = null,
    @JvmField val teaserImageWideUrl: String? = null,
    @JvmField val showTeaserWithText: Boolean? = null,
    @JvmField val senderName: String? = null,
    @JvmField val senderType: String? = null,
    @JvmField val typeName: String? = null,
    @JvmField val created: Long? = null,
    @JvmField val updated: Long? = null,
    @JvmField val publishDate: Long? = null,
    @JvmField val author: SenderItemResponse? = null,
    @JvmField val originalAuthor: NewsOriginalAuthor? = null,
    @JvmField val senderAvatarImageUrl: String? = null,
    @JvmField val publishAsAuthor: Boolean = false,
    @JvmField val translations: List<BlogArticleTranslationResponse>? = null,
    @JvmField val defaultLanguage: String? = null,
    @JvmField val published: Boolean = false,
    override var permissions: PermissionsResponse? = null,
    @JvmField var likeCountResponse: LikeCountResponse? = null,
    @JvmField var commentCount: Int = 0,
    @JvmField val subscriptionToken: String? = null,
    @JvmField val personalFeedItem: Boolean = false,
    override var subscribedForNotifications: Boolean = false
) : CommentTarget, Serializable {

    /** A link to an article: [parentId] is the sender (page) the article belongs to. */
    constructor(id: String, appId: String?, parentId: String?) : this(id = id, appId = appId, senderId = parentId)

    /**
     * From a single fetched article: the author's name and avatar stand as its sender's;
     * [type] is the sender type.
     */
    constructor(
        id: String, appId: String?, senderId: String?, title: String?, teaserText: String?,
        teaserImageSmall: String?, teaserImageWide: String?, showTeaserWithText: Boolean?,
        authorDisplayName: String?, authorAvatarUrl: String?, publishAsAuthor: Boolean, created: Long?,
        translations: List<BlogArticleTranslationResponse>?, defaultLanguage: String?, type: String?,
        typeName: String?, permissions: PermissionsResponse?, likeCounts: LikeCountResponse?, commentCount: Int,
        author: SenderItemResponse?, originalAuthor: NewsOriginalAuthor?, isPublished: Boolean, subscriptionToken: String?
    ) : this(
        id = id, appId = appId, senderId = senderId, title = title, teaserText = teaserText,
        teaserImageUrl = teaserImageSmall, teaserImageWideUrl = teaserImageWide, showTeaserWithText = showTeaserWithText,
        senderName = authorDisplayName, senderAvatarImageUrl = authorAvatarUrl, senderType = type, typeName = typeName, created = created, author = author, originalAuthor = originalAuthor,
        publishAsAuthor = publishAsAuthor, translations = translations, defaultLanguage = defaultLanguage,
        published = isPublished, permissions = permissions, likeCountResponse = likeCounts, commentCount = commentCount,
        subscriptionToken = subscriptionToken
    )

    /**
     * From a feed page: [text] is the teaser text, [publicationTargets] the type name, [modified]
     * the update time and [newsFeedItem] whether the row belongs to the personal feed.
     */
    constructor(
        id: String, appId: String?, senderId: String?, title: String?, text: String?, teaserImageUrl: String?,
        teaserImageWideUrl: String?, showTeaserWithText: Boolean?, senderName: String?, senderType: String?,
        publicationTargets: String?, created: Long?, modified: Long?, publishDate: Long?, author: SenderItemResponse?,
        originalAuthor: NewsOriginalAuthor?, senderAvatarImageUrl: String?, publishAsAuthor: Boolean, published: Boolean,
        permissions: PermissionsResponse?, likeCount: LikeCountResponse?, commentCount: Int, newsFeedItem: Boolean
    ) : this(
        id = id, appId = appId, senderId = senderId, title = title, teaserText = text, teaserImageUrl = teaserImageUrl,
        teaserImageWideUrl = teaserImageWideUrl, showTeaserWithText = showTeaserWithText, senderName = senderName,
        senderType = senderType, typeName = publicationTargets, created = created, updated = modified,
        publishDate = publishDate, author = author, originalAuthor = originalAuthor,
        senderAvatarImageUrl = senderAvatarImageUrl, publishAsAuthor = publishAsAuthor, published = published,
        permissions = permissions, likeCountResponse = likeCount, commentCount = commentCount,
        personalFeedItem = newsFeedItem
    )

    override val realTargetId: String
        get() = id

    override val commentSubscriptionToken: String?
        get() = subscriptionToken

    override val targetType: TargetTypeEnum
        get() = TargetTypeEnum.BLOG_ARTICLE

    override fun subscriptionDestination(): WebSocketService.Topic = WebSocketService.Topic.BlogArticleLikeTopic

    /** The page or workspace the article was published in. */
    val communityId: String?
        get() = senderId

    /** The page or workspace the article was published in, for screens that open it as a page. */
    val pageId: String?
        get() = senderId

    /** The publishing page or workspace as a sender; null when the article names none. */
    val sender: SenderItemResponse?
        get() = senderId?.let { id ->
            SenderItemResponse(
                id = id, slug = id, created = created ?: 0L, modified = updated ?: 0L,
                displayName = senderName, displayNameInitials = senderName?.take(1)?.uppercase(),
                color = null, public = false, imageUrls = ImageUrls(null, senderAvatarImageUrl),
                typeName = senderType, externalWorkspaceMember = null
            )
        }

    /** The article's path on the workspace's site, e.g. /pages/{sender}/apps/blog/{app}/view/{id}. */
    val link: String
        get() = "/${senderType}s/$senderId/apps/blog/$appId/view/$id"

    val notificationsEnabled: Boolean
        get() = subscribedForNotifications

    /** The language the article was written in. */
    val language: String?
        get() = defaultLanguage

    companion object {
        /** An article with no id, for screens opened without one. */
        @JvmField
        val EMPTY = NewsItem(id = "")

        fun empty() = EMPTY

        /** Stands for the article of a comments screen until its real target is set. */
        @JvmField
        val momentaryItem = EMPTY
    }
}
