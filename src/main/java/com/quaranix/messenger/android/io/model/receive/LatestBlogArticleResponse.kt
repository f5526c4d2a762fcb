package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import app.feed.model.LatestBlogArticle
import com.quaranix.messenger.android.io.persistence.data.ArticleTarget
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Keep
data class LatestBlogArticleResponse(
    val title: String,
    val senderName: String,
    val publishDate: Long?,
    val modified: Long?,
    val teaserImageWideFileId: String?,
    val teaserImageWideSenderId: String?,
    val appDisplayname: String?,
    val articleTarget: ArticleTarget,
    val appTarget: ArticleTarget,
    val senderTarget: ArticleTarget?,
    val teaserText: String?
) : Serializable {

    /**
     * Throws NullPointerException when articleTarget has no params or no articleId. The id
     * argument becomes widgetId, not articleId. A missing senderTarget falls back to
     * ArticleTarget.empty, so the result never holds a null sender target.
     */
    fun toLatestBlogArticle(id: String) = LatestBlogArticle(
        articleId = articleTarget.params?.articleId!!,
        widgetId = id,
        title = title,
        senderName = senderName,
        publishDate = publishDate,
        modified = modified,
        teaserImageWideFileId = teaserImageWideFileId,
        teaserImageWideSenderId = teaserImageWideSenderId,
        appDisplayname = appDisplayname,
        articleTarget = articleTarget,
        appTarget = appTarget,
        senderTarget = senderTarget ?: ArticleTarget.empty,
        teaserText = teaserText
    )

}
