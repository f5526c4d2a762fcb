package app.widget.repository

import app.messenger.util.retry
import app.feed.model.WidgetInfo
import app.feed.model.WidgetType
import app.subscription.model.UnsupportedWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.BlogArticleWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.BookmarkingWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.ButtonWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.CalloutWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.DividerWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.DownloadsWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.HeadlineWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.ImageWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.LatestBlogArticlesWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.LatestFilesWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.LatestWikiArticlesWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.MediaWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.RTEWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.RecommendedBlogArticlesWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.SingleFileWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.TeaserWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.TextWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.UserProfileWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.VideoWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.WikiArticleWidgetSettingsResponse
import com.quaranix.messenger.android.io.persistence.data.ButtonType
import com.quaranix.messenger.android.io.persistence.data.CalloutAlertType
import com.quaranix.messenger.android.io.persistence.data.HeadlineTextSize
import com.quaranix.messenger.android.io.persistence.data.TeaserSlide
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response
import java.util.Locale

/**
 * Loads the widget layout of one parent and emits its widgets as a single list, in the order rows,
 * slots and widgets appear in the layout.
 */
private class FetchWidgetsCoroutine(
        private val repository: WidgetRepositoryImpl,
        private val layoutPrefix: String,
        private val parentId: String,
        private val parentType: String
) {

    /**
     * Emits at most one success response. On failure nothing is emitted and the exception goes to
     * the repository's error handler.
     */
    suspend operator fun invoke(collector: FlowCollector<Response<List<WidgetInfo>>>) {

        try {

            // The request, the parsing and the emit all run inside the retried block. Any
            // exception thrown below, including a parse failure, makes the whole load run again.
            retry {

                // This is the token for the layout request. For example, layoutPrefix "page" and
                // parentId "42" give "page-42". The variable is reused later for the slot key
                // prefix.
                var firstToken = "$layoutPrefix-$parentId"

                //load widget layout
                val response = repository
                        .coyoApi
                        .getWidgetLayout(firstToken,
                                parentId,
                                true,
                                parentType)

                val body = response.body()

                // A non-2xx status or a missing body is turned into an exception so the retry
                // logic treats it like any other failure.
                if (!response.isSuccessful || body == null) {
                    throw IllegalStateException()
                }

                // The list is created inside the retried block, so each attempt starts empty and
                // never carries widgets over from a failed attempt.
                val res = mutableListOf<WidgetInfo>()

                // Widgets are grouped by slot key. For example, layout name "main" and slot "left"
                // give "layout-main-slot-left".
                firstToken = "layout-${body.name}-slot-"
                
                val unsupportedType = WidgetType.UNSUPPORTED

                // Only slots listed in the layout rows are read. Entries in body.widgets under any
                // other key are ignored, and rows with null slots contribute nothing.
                for (row in body.settings.rows) {
                    if (row.slots != null) {
                        for (slot in row.slots) {

                            val layoutName = "$firstToken${slot.name}"
                            // A slot with no entry in the widget map yields null and is skipped.
                            val foundWidgets = body.widgets[layoutName]

                            if (foundWidgets != null) {

                                for (widget in foundWidgets) {

                                    // Only an explicit true hides a widget. A null flag counts as
                                    // shown.
                                    if (widget.settings._hideMobile != true) {

                                        // Uppercasing with Locale.US keeps the key matching enum
                                        // names whatever the device locale is; in a Turkish
                                        // locale, for example, "i" would otherwise become a dotted
                                        // capital. valueOf throws for an unknown name, and that
                                        // case is mapped to UNSUPPORTED.
                                        val key = try {
                                            WidgetType.valueOf(widget.key.uppercase(Locale.US))
                                        } catch (ignored: Exception) {
                                            unsupportedType
                                        }

                                        // Widgets whose key has no WidgetType are dropped
                                        // entirely, not shown as placeholders.
                                        if (key == unsupportedType) {
                                            continue
                                        }

                                        //create widget settings
                                        val settings = when (val set = widget.settings) {

                                            is TeaserWidgetSettingsResponse -> {
                                                // Missing teaser values fall back to the format
                                                // "3:1", a 5 autoplay delay and no slides.
                                                WidgetSettings.TeaserWidgetSettings(
                                                        hidden = set._hideMobile ?: false,
                                                        format = set._format ?: "3:1",
                                                        imageHeight = set._imageHeight,
                                                        autoPlayDelay = set._autoplayDelay
                                                                ?: 5,
                                                        slides = set.slides?.map {
                                                            TeaserSlide(
                                                                    link = it._url,
                                                                    image = it._image,
                                                                    linkTarget = it._newTab,
                                                                    title = it.headline)
                                                        } ?: listOf()
                                                )
                                            }
                                            is LatestBlogArticlesWidgetSettingsResponse -> {
                                                // A missing article count becomes 0, and missing
                                                // image and text flags become false.
                                                WidgetSettings.LatestBlogArticleWidgetSettings(
                                                        hidden = set._hideMobile ?: false,
                                                        app = set._app,
                                                        count = set._articleCount?.toInt() ?: 0,
                                                        showImage = set._showTeaserImage ?: false,
                                                        sourceSelection = set._sourceSelection ?: "",
                                                        onlySubscribed = set._onlySubscribed,
                                                        showText = set._showTeaserText ?: false,
                                                        headline = set._title,
                                                        hashtagLabels = set._hashtagLabels)
                                            }
                                            is RecommendedBlogArticlesWidgetSettingsResponse -> {
                                                // A missing article count becomes 0, and missing
                                                // image and teaser text flags become false.
                                                WidgetSettings.RecommendedArticleWidgetSettings(
                                                        hidden = set._hideMobile ?: false,
                                                        count = set._articleCount?.toInt() ?: 0,
                                                        showImage = set._showTeaserImage ?: false,
                                                        showTeaserText = set._showTeaserText ?: false,
                                                        layout = set._layout,
                                                        header = set._title)
                                            }
                                            is WikiArticleWidgetSettingsResponse -> {
                                                WidgetSettings.WikiArticleWidgetSettings(
                                                        hidden = set._hideMobile ?: false,
                                                        articleId = set._articleId
                                                )
                                            }
                                            is BlogArticleWidgetSettingsResponse -> {
                                                WidgetSettings.BlogArticleWidgetSettings(
                                                        hidden = set._hideMobile ?: false,
                                                        articleId = set._articleId
                                                )
                                            }
                                            is LatestFilesWidgetSettingsResponse -> {
                                                WidgetSettings.LatestFilesWidgetSettings(
                                                        hidden = set._hideMobile ?: false,
                                                        app = set._app,
                                                        count = set._fileCount,
                                                        header = set._title
                                                )
                                            }
                                            is DownloadsWidgetSettingsResponse -> {
                                                WidgetSettings.DownloadsWidgetSettings(
                                                        hidden = set._hideMobile ?: false,
                                                        files = set._files,
                                                        headline = set._title
                                                )
                                            }
                                            is LatestWikiArticlesWidgetSettingsResponse -> {
                                                WidgetSettings.LatestWikiArticlesWidgetSettings(
                                                        hidden = set._hideMobile ?: false,
                                                        wikiId = set._appId,
                                                        spaceId = set._senderId,
                                                        header = set._title,
                                                        count = set._articleCount
                                                )
                                            }
                                            is HeadlineWidgetSettingsResponse -> {
                                                // valueOf throws when the size matches no
                                                // HeadlineTextSize name. That exception leaves the
                                                // retried block, so it fails the whole load rather
                                                // than only this widget.
                                                WidgetSettings.HeadlineWidgetSettings(
                                                        hidden = set._hideMobile ?: false,
                                                        headline = set.text ?: "",
                                                        size = HeadlineTextSize.valueOf(set._headline.size)
                                                )
                                            }
                                            is TextWidgetSettingsResponse -> {
                                                WidgetSettings.TextWidgetSettings(
                                                        hidden = set._hideMobile ?: false,
                                                        content = set.md_text
                                                )
                                            }
                                            is BookmarkingWidgetSettingsResponse -> {
                                                WidgetSettings.BookmarkingWidgetSettings(
                                                        hidden = set._hideMobile ?: false,
                                                        header = set._title,
                                                        bookmarks = set._bookmarks
                                                )
                                            }
                                            is ImageWidgetSettingsResponse -> {
                                                WidgetSettings.ImageWidgetSettings(
                                                        hidden = set._hideMobile ?: false,
                                                        id = set._image?.id,
                                                        senderId = set._image?.senderId,
                                                        link = set._url,
                                                        openInNewTab = set._linkTarget
                                                )
                                            }
                                            is VideoWidgetSettingsResponse -> {
                                                WidgetSettings.VideoWidgetSettings(
                                                        hidden = set._hideMobile ?: false,
                                                        url = set._url,
                                                        title = set.title,
                                                        subtitle = set.description
                                                )
                                            }
                                            is DividerWidgetSettingsResponse -> {
                                                WidgetSettings.DividerWidgetSettings(
                                                        hidden = set._hideMobile ?: false,
                                                        style = set.text
                                                )
                                            }
                                            is CalloutWidgetSettingsResponse -> {
                                                WidgetSettings.CalloutWidgetSettings(
                                                        hidden = set._hideMobile ?: false,
                                                        headline = set.md_text,
                                                        type = CalloutAlertType.values().find {
                                                            set._callout.alertClass == it.alertClass
                                                        } ?: CalloutAlertType.UNSUPPORTED
                                                )
                                            }
                                            is ButtonWidgetSettingsResponse -> {
                                                WidgetSettings.ButtonWidgetSettings(
                                                        hidden = set._hideMobile ?: false,
                                                        name = set.text,
                                                        link = set._url,
                                                        type = ButtonType.values().find {
                                                            set._button.btnClass == it.btnClass
                                                        } ?: ButtonType.UNSUPPORTED
                                                )
                                            }
                                            is UserProfileWidgetSettingsResponse -> {
                                                WidgetSettings.UserProfileWidgetSettings(
                                                        hidden = set._hideMobile ?: false,
                                                        user = set._selectedUser,
                                                        userInfo = set._showInfo ?: false
                                                )
                                            }
                                            is SingleFileWidgetSettingsResponse -> {
                                                // Each missing hide flag defaults to false, so that
                                                // part of the file widget is shown.
                                                WidgetSettings.SingleFileWidgetSettings(
                                                        hidden = set._hideMobile ?: false,
                                                        date = set._hideDate ?: false,
                                                        sender = set._hideSender ?: false,
                                                        preview = set._hidePreview ?: false,
                                                        download = set._hideDownload ?: false,
                                                        fileId = set._fileId,
                                                        senderId = set._senderId,
                                                        header = set.title
                                                )
                                            }
                                            is MediaWidgetSettingsResponse -> {
                                                WidgetSettings.MediaWidgetSettings(
                                                        hidden = set._hideMobile ?: false,
                                                        album = set.album,
                                                        media = set._media
                                                )
                                            }
                                            is RTEWidgetSettingsResponse -> {
                                                WidgetSettings.RTEWidgetSettings(
                                                        hidden = set._hideMobile ?: false,
                                                        htmlContent = set.html_content
                                                )
                                            }
                                            is UnsupportedWidgetSettingsResponse -> {
                                                // Settings of an unrecognised shape still produce a
                                                // widget entry, backed by one shared
                                                // MobileHiddenWidgetSettings instance.
                                                WidgetSettings.MobileHiddenWidgetSettings.instance
                                            }
                                        }

                                        res += WidgetInfo(
                                                id = widget.id,
                                                parentId = parentId,
                                                parentType = parentType,
                                                type = try {
                                                    WidgetType.valueOf(widget
                                                            .key
                                                            .uppercase(Locale.US))
                                                } catch (ignored: Exception) {
                                                    WidgetType.UNSUPPORTED
                                                },
                                                slot = widget.slot,
                                                priority = widget.priority,
                                                settings = settings)
                                    }
                                }
                            }
                        }
                    }
                }
                // An empty list is still emitted as a success when the layout has no visible
                // widgets.
                collector.emit(Response.success(res))
            }
        } catch (ex: Exception) {
            // Reached when the retries give up or an exception escapes the retried block. The
            // handler receives the last exception, and the collector receives nothing.
            repository.errorHandler.handle(ex)
        }
    }
}
