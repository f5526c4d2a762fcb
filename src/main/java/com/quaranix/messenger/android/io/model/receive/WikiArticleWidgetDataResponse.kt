/*
 * Carries one wiki article widget's data as read from JSON, with a missing id defaulting to an
 * empty string, and maps it onto the persisted WikiArticleWidget model.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.quaranix.messenger.android.io.persistence.data.ArticleTarget
import com.quaranix.messenger.android.io.persistence.data.WikiArticleWidget
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Keep
data class WikiArticleWidgetDataResponse(
	val id: String? = "",
	val title: String? = null,
	val senderName: String? = null,
	val created: Long? = null,
	val modified: Long? = null,
	val updated: Long? = null,
	val articleTarget: ArticleTarget?,
	val senderTarget: ArticleTarget?
) : Serializable {

	fun toWikiArticleWidget(widgetId: String): WikiArticleWidget {
		// The article id from articleTarget.params is required: if articleTarget, params or
		// articleId is null, the !! throws NullPointerException before anything is built.
		return WikiArticleWidget(
			articleTarget?.params?.articleId!!,
			widgetId,
			title,
			senderName,
			created,
			modified,
			updated,
			articleTarget,
			senderTarget
		)
	}
}
