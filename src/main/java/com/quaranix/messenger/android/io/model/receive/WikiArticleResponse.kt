/*
 * Describes one wiki article received as JSON and read through a Moshi-generated adapter. Keys
 * missing from the payload fall back to the constructor defaults; appId has no default, so the
 * payload must carry it.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key _permissions fills permissions. Because commentCount is marked transient, the
 * adapter skips it, so it stays 0 until code sets it.
 */
@JsonClass(generateAdapter = true)
@Keep
data class WikiArticleResponse(
    val id: String = "",
    val appId: String,
    val senderId: String? = null,
    val author: SenderItemResponse? = null,
    val title: String? = null,
    val displayName: String? = null,
    val typeName: String? = null,
    var created: Long? = null,
    var modified: Long? = null,
    val itemType: String? = null,
    val parentPublic: Boolean = false,
    val sortOrder: Int? = 0,
    val wikiArticles: Int? = 0,
    val parentId: String? = null,
    val revisionNumber: Int = 0,
    val defaultLanguage: String? = null,
    val translations: Map<String, Any>? = null,
    val shareCount: Int = 0,
    val subscriptionInfo: SubscriptionInfoResponse? = null,
    @Json(name = "_permissions")
    val permissions: PermissionsResponse? = null,
    var likeCountResponse: LikeCountResponse? = null,
    @Transient
    var commentCount: Int = 0,
    val teaserImageWideUrl: String? = null,
    val showTeaserWithText: Boolean? = null
){
    /**
     * TABLE_NAME is a compile-time constant, so it can also appear in annotation arguments.
     */
    companion object {
        const val TABLE_NAME = "wiki_articles"
    }
}
