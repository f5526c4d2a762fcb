/*
 * Room table row linking an article to a widget, also serializable with a generated Moshi adapter.
 * Each pair of articleId and widgetId identifies at most one row.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Keep
@Entity(tableName = WikiArticleWidget.TABLE_NAME,
    indices = [Index(value = ["articleId", "widgetId"], unique = true)],
    primaryKeys = [ "articleId", "widgetId" ]
)
/**
 * Both embedded targets share the ArticleTarget type, so the creator_ prefix keeps their column
 * names from colliding.
 */
data class WikiArticleWidget(
    val articleId: String,
    val widgetId: String,
    val title: String? = null,
    val senderName: String? = null,
    val created: Long? = null,
    val modified: Long? = null,
    val updated: Long? = null,
    @Embedded
    val articleTarget: ArticleTarget?,
    @Embedded(prefix = "creator_")
    val senderTarget: ArticleTarget?,
) : Serializable {
    companion object {
        const val TABLE_NAME = "wiki_article_widget"
    }
}
