/*
 * Defines the closed set of UI models, one per widget kind, so a when over WidgetUiModel can cover
 * every case without an else branch. Most variants wrap a single nullable data object or list that
 * their widget displays.
 */
package app.widget.model

import androidx.lifecycle.LiveData
import app.feed.model.LatestBlogArticle
import app.feed.model.LatestFiles
import app.feed.model.Sender
import com.quaranix.messenger.android.io.persistence.data.WikiArticleWidget

sealed class WidgetUiModel {
    /**
     * Unlike the other fields here, fileDate is a non-null Long, so a value must always be
     * supplied.
     */
    data class SingleFileWidgetUiModel(
        val id: String?,
        val parentId: String?,
        val displayName: String?,
        val fileType: String?,
        val fileDate: Long,
        val authorName: String?,
        val sender: Sender?,
    ) : WidgetUiModel()

    data class UserProfileWidgetUiModel(
        val id: String,
        @JvmField
        val displayName: String,
        @JvmField
        val email: String?,
        @JvmField
        val mobileNumber: String?,
        @JvmField
        val jobTitle: String?,
        @JvmField
        val department: String?,
        val avatar: String?,
        val color: String?,
        val displayNameInitials: String,
        @JvmField
        val emailLabel: LiveData<String>,
        @JvmField
        val phoneLabel: LiveData<String>,
        @JvmField
        val departmentLabel: LiveData<String>,
        val externalWorkspaceMember: Boolean,
    ) : WidgetUiModel()

    data class BlogArticlesWidgetUiModel(
        val latestBlogs: List<LatestBlogArticle>,
    ) : WidgetUiModel()

    data class BlogArticleWidgetUiModel(
        val blogArticleWidgetData: LatestBlogArticle?,
    ) : WidgetUiModel()

    data class WikiArticleWidgetUiModel(
        val wikiArticleWidgetData: WikiArticleWidget?,
    ) : WidgetUiModel()

    data class LatestFilesWidgetUiModel(
        val latestFilesData: LatestFiles?,
    ) : WidgetUiModel()

    /**
     * Holds the whole list that LatestWikiArticlesAdapter displays, whereas
     * WikiArticleWidgetUiModel wraps a single article.
     */
    data class LatestWikiArticlesWidgetUiModel(
        val latestWikiArticles: List<WikiArticleWidget>,
    ) : WidgetUiModel()

    data class VideoWidgetUiModel(
        val thumbnailUrl: String?,
    ) : WidgetUiModel()
}
