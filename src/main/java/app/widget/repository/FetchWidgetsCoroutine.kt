/*
 * Fetches one widget layout for a fixed parent, walks its rows, slots and widgets in order, and
 * converts each visible widget with a recognized key into a WidgetInfo whose settings are a
 * WidgetSettings model. Control runs from invoke into retry, then the API call, then the nested
 * loops that build the list, and ends with one emit of the whole list as a successful Response.
 * The constructor arguments fix the request and the parent fields copied into every result. The
 * class keeps no mutable state between calls. Errors that leave retry go to the repository's
 * errorHandler and do not reach the collector as an error response.
 */
package app.widget.repository

import app.messenger.util.retry
import app.feed.model.WidgetInfo
import app.feed.model.WidgetType
import com.quaranix.messenger.android.io.model.receive.UnsupportedWidgetSettingsResponse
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
 * Holds only the request parameters and the repository used for both the API call and error
 * handling. A new instance is needed for a different layout prefix, parent or parent type.
 */
internal class FetchWidgetsCoroutine(
        private val repository: WidgetRepositoryImpl,
        private val layoutPrefix: String,
        private val parentId: String,
        private val parentType: String
) {

    /**
     * Declared as an operator, so callers can write instance(collector). The list is emitted only
     * after every row, slot and widget has been processed, so the collector never receives a
     * partly built list from one pass.
     */
    suspend operator fun invoke(collector: FlowCollector<Response<List<WidgetInfo>>>) {

        // Wraps retry so that any exception still raised after retry finishes, including the
        // IllegalStateException thrown below, is passed to errorHandler instead of propagating out
        // of invoke.
        try {

            // Everything, including firstToken and the result list, is created inside the lambda.
            // A repeated attempt therefore starts again with a fresh request and an empty list.
            retry {

                // For example, layoutPrefix "page" and parentId "42" give "page-42", which is
                // passed as the first argument to getWidgetLayout. The same variable is later
                // reused as the slot key prefix.
                var firstToken = "$layoutPrefix-$parentId"

                //load widget layout
                val response = repository
                        .coyoApi
                        .getWidgetLayout(firstToken,
                                parentId,
                                true,
                                parentType)

                // The body is read once and null-checked together with the status, so later code
                // can use it as non-null.
                val body = response.body()

                // A non-success status and a success with an empty body are treated the same way.
                // Either one ends this attempt before anything is emitted.
                if (!response.isSuccessful || body == null) {
                    // Thrown without a message; the only purpose is to make retry, and then the
                    // outer catch, handle the failure.
                    throw IllegalStateException()
                }

                // Filled in row order, then slot order, then the order of each slot's widget list.
                // That sequence is the order the collector receives.
                val res = mutableListOf<WidgetInfo>()

                // Rebuilt from the layout name in the response, not from layoutPrefix. For
                // example, body.name "main" gives "layout-main-slot-".
                firstToken = "layout-${body.name}-slot-"
                
                // Serves as the marker for keys that cannot be mapped, both from a failed valueOf
                // and from a key that is literally UNSUPPORTED.
                val unsupportedType = WidgetType.UNSUPPORTED

                // Rows whose slots are null are skipped and contribute no widgets.
                for (row in body.settings.rows) {
                    if (row.slots != null) {
                        for (slot in row.slots) {

                            // For example, slot "left" under the prefix above gives
                            // "layout-main-slot-left", which must match a key of body.widgets
                            // exactly.
                            val layoutName = "$firstToken${slot.name}"
                            // A slot name with no entry in the widgets map yields null, and that
                            // slot adds nothing to the result.
                            val foundWidgets = body.widgets[layoutName]

                            if (foundWidgets != null) {

                                for (widget in foundWidgets) {

                                    // Only an explicit true hides a widget; a null or false
                                    // _hideMobile keeps it.
                                    if (widget.settings._hideMobile != true) {

                                        // Any failure of valueOf, such as an unknown name, falls
                                        // back to the unsupported marker instead of aborting the
                                        // whole layout.
                                        val key = try {
                                            // Uppercasing with Locale.US keeps the result
                                            // independent of the device locale. For example, key
                                            // "teaser" becomes "TEASER" before the enum lookup.
                                            WidgetType.valueOf(widget.key.uppercase(Locale.US))
                                        } catch (ignored: Exception) {
                                            unsupportedType
                                        }

                                        // Widgets with unknown keys are dropped here, whatever
                                        // their settings type. As a result, the
                                        // UnsupportedWidgetSettingsResponse branch below is only
                                        // reached for widgets whose key is a known type.
                                        if (key == unsupportedType) {
                                            continue
                                        }

                                        //create widget settings
                                        val settings = when (val set = widget.settings) {

                                            is TeaserWidgetSettingsResponse -> {
                                                // Missing values fall back to format "3:1" and an
                                                // autoplay delay of 5. A null slide list becomes an
                                                // empty list, while a null imageHeight is passed
                                                // through unchanged.
                                                WidgetSettings.TeaserWidgetSettings(
                                                        hideMobile = set._hideMobile ?: false,
                                                        format = set._format ?: "3:1",
                                                        imageHeight = set._imageHeight,
                                                        autoPlayDelay = set._autoplayDelay
                                                                ?: 5,
                                                        slides = set.slides?.map {
                                                            // Each slide's fields are copied one to one, with no
                                                            // defaults applied.
                                                            TeaserSlide(
                                                                    url = it._url,
                                                                    image = it._image,
                                                                    newTab = it._newTab,
                                                                    headline = it.headline)
                                                        } ?: listOf()
                                                )
                                            }
                                            is LatestBlogArticlesWidgetSettingsResponse -> {
                                                // A missing article count becomes 0 after toInt(),
                                                // and a missing source selection becomes an empty
                                                // string. The apps, onlySubscribed, title and
                                                // hashtag values are passed through, nulls included.
                                                WidgetSettings.LatestBlogArticleWidgetSettings(
                                                        hideMobile = set._hideMobile ?: false,
                                                        apps = set._app,
                                                        articleCount = set._articleCount?.toInt() ?: 0,
                                                        showTeaserImage = set._showTeaserImage ?: false,
                                                        sourceSelection = set._sourceSelection ?: "",
                                                        onlySubscribed = set._onlySubscribed,
                                                        showTeaserText = set._showTeaserText ?: false,
                                                        title = set._title,
                                                        hashtagLabels = set._hashtagLabels)
                                            }
                                            is RecommendedBlogArticlesWidgetSettingsResponse -> {
                                                // Uses the same count and teaser defaults as the
                                                // latest-articles branch. The layout and title are
                                                // passed through unchanged.
                                                WidgetSettings.RecommendedArticleWidgetSettings(
                                                        hideMobile = set._hideMobile ?: false,
                                                        articleCount = set._articleCount?.toInt() ?: 0,
                                                        showTeaserImage = set._showTeaserImage ?: false,
                                                        showTeaserText = set._showTeaserText ?: false,
                                                        layout = set._layout,
                                                        title = set._title)
                                            }
                                            is WikiArticleWidgetSettingsResponse -> {
                                                // Only the visibility flag and article id are
                                                // carried over.
                                                WidgetSettings.WikiArticleWidgetSettings(
                                                        hideMobile = set._hideMobile ?: false,
                                                        articleId = set._articleId
                                                )
                                            }
                                            is BlogArticleWidgetSettingsResponse -> {
                                                // Like the wiki article branch, only the visibility
                                                // flag and article id are kept.
                                                WidgetSettings.BlogArticleWidgetSettings(
                                                        hideMobile = set._hideMobile ?: false,
                                                        articleId = set._articleId
                                                )
                                            }
                                            is LatestFilesWidgetSettingsResponse -> {
                                                // The file count is passed through without the 0
                                                // default that the blog article counts receive.
                                                WidgetSettings.LatestFilesWidgetSettings(
                                                        hideMobile = set._hideMobile ?: false,
                                                        app = set._app,
                                                        filesCount = set._fileCount,
                                                        title = set._title
                                                )
                                            }
                                            is DownloadsWidgetSettingsResponse -> {
                                                // The file list and title are passed through
                                                // unchanged.
                                                WidgetSettings.DownloadsWidgetSettings(
                                                        hideMobile = set._hideMobile ?: false,
                                                        files = set._files,
                                                        title = set._title
                                                )
                                            }
                                            is LatestWikiArticlesWidgetSettingsResponse -> {
                                                // Here the article count is forwarded without
                                                // toInt() or a default, unlike the blog branches.
                                                WidgetSettings.LatestWikiArticlesWidgetSettings(
                                                        hideMobile = set._hideMobile ?: false,
                                                        appId = set._appId,
                                                        senderId = set._senderId,
                                                        title = set._title,
                                                        articleCount = set._articleCount
                                                )
                                            }
                                            is HeadlineWidgetSettingsResponse -> {
                                                // A size that matches no HeadlineTextSize name
                                                // skips only this widget.
                                                WidgetSettings.HeadlineWidgetSettings(
                                                        hideMobile = set._hideMobile ?: false,
                                                        text = set.text ?: "",
                                                        size = HeadlineTextSize.values().find {
                                                            // The comparison uses exact, case-sensitive string
                                                            // equality between the response size and the enum
                                                            // constant name.
                                                            it.name == set._headline.size
                                                        } ?: continue
                                                )
                                            }
                                            is TextWidgetSettingsResponse -> {
                                                // The markdown text is forwarded unchanged; only the
                                                // hide flag gets a default.
                                                WidgetSettings.TextWidgetSettings(
                                                        hideMobile = set._hideMobile ?: false,
                                                        text = set.md_text
                                                )
                                            }
                                            is BookmarkingWidgetSettingsResponse -> {
                                                // The title and bookmarks are passed through
                                                // unchanged.
                                                WidgetSettings.BookmarkingWidgetSettings(
                                                        hideMobile = set._hideMobile ?: false,
                                                        title = set._title,
                                                        bookmarks = set._bookmarks
                                                )
                                            }
                                            is ImageWidgetSettingsResponse -> {
                                                // When _image is null, both the image id and its
                                                // sender id become null instead of the widget being
                                                // skipped.
                                                WidgetSettings.ImageWidgetSettings(
                                                        hideMobile = set._hideMobile ?: false,
                                                        imageId = set._image?.id,
                                                        imageSenderId = set._image?.senderId,
                                                        url = set._url,
                                                        linkTarget = set._linkTarget
                                                )
                                            }
                                            is VideoWidgetSettingsResponse -> {
                                                // The URL, title and description are all forwarded
                                                // as they are.
                                                WidgetSettings.VideoWidgetSettings(
                                                        hideMobile = set._hideMobile ?: false,
                                                        url = set._url,
                                                        title = set.title,
                                                        description = set.description
                                                )
                                            }
                                            is DividerWidgetSettingsResponse -> {
                                                // Only the divider text is carried over.
                                                WidgetSettings.DividerWidgetSettings(
                                                        hideMobile = set._hideMobile ?: false,
                                                        text = set.text
                                                )
                                            }
                                            is CalloutWidgetSettingsResponse -> {
                                                // Unlike the headline branch, an unmatched value
                                                // keeps the widget and falls back to an UNSUPPORTED
                                                // alert type.
                                                WidgetSettings.CalloutWidgetSettings(
                                                        hideMobile = set._hideMobile ?: false,
                                                        text = set.md_text,
                                                        calloutScreen = CalloutAlertType.values().find {
                                                            // Matched by comparing the response's alertClass
                                                            // with each enum constant's alertClass; the first
                                                            // match is used.
                                                            set._callout.alertClass == it.alertClass
                                                        } ?: CalloutAlertType.UNSUPPORTED
                                                )
                                            }
                                            is ButtonWidgetSettingsResponse -> {
                                                // An unrecognized button class still keeps the
                                                // widget, with ButtonType.UNSUPPORTED as the
                                                // fallback.
                                                WidgetSettings.ButtonWidgetSettings(
                                                        hideMobile = set._hideMobile ?: false,
                                                        text = set.text,
                                                        url = set._url,
                                                        buttonType = ButtonType.values().find {
                                                            // The lookup compares btnClass strings. If several
                                                            // constants share a class, find returns the first
                                                            // one in declaration order.
                                                            set._button.btnClass == it.btnClass
                                                        } ?: ButtonType.UNSUPPORTED
                                                )
                                            }
                                            is UserProfileWidgetSettingsResponse -> {
                                                // A missing showInfo becomes false, and the selected
                                                // user is passed through unchanged.
                                                WidgetSettings.UserProfileWidgetSettings(
                                                        hideMobile = set._hideMobile ?: false,
                                                        selectedUser = set._selectedUser,
                                                        showInfo = set._showInfo ?: false
                                                )
                                            }
                                            is SingleFileWidgetSettingsResponse -> {
                                                // All four hide flags default to false when absent.
                                                // The file id, sender id and title are passed
                                                // through.
                                                WidgetSettings.SingleFileWidgetSettings(
                                                        hideMobile = set._hideMobile ?: false,
                                                        hideDate = set._hideDate ?: false,
                                                        hideSender = set._hideSender ?: false,
                                                        hidePreview = set._hidePreview ?: false,
                                                        hideDownload = set._hideDownload ?: false,
                                                        fileId = set._fileId,
                                                        senderId = set._senderId,
                                                        title = set.title
                                                )
                                            }
                                            is MediaWidgetSettingsResponse -> {
                                                // The album and media values are copied without
                                                // defaults.
                                                WidgetSettings.MediaWidgetSettings(
                                                        hideMobile = set._hideMobile ?: false,
                                                        album = set.album,
                                                        media = set._media
                                                )
                                            }
                                            is RTEWidgetSettingsResponse -> {
                                                // The HTML content is forwarded unchanged.
                                                WidgetSettings.RTEWidgetSettings(
                                                        hideMobile = set._hideMobile ?: false,
                                                        htmlContent = set.html_content
                                                )
                                            }
                                            is UnsupportedWidgetSettingsResponse -> {
                                                // A known key paired with settings parsed as
                                                // unsupported still produces a WidgetInfo, using
                                                // this shared settings object.
                                                WidgetSettings.MobileHiddenWidgetSettings
                                            }
                                        }

                                        // The parent fields come from the constructor, not from
                                        // the response, so every entry carries the parent that was
                                        // requested.
                                        res += WidgetInfo(
                                                widgetId = widget.id,
                                                parentId = parentId,
                                                parentType = parentType,
                                                key = try {
                                                    // Uses the same uppercase-and-lookup as above.
                                                    // Because unsupported keys were already skipped,
                                                    // this produces the same constant as key.
                                                    WidgetType.valueOf(widget
                                                            .key
                                                            .uppercase(Locale.US))
                                                } catch (ignored: Exception) {
                                                    // The fallback mirrors the earlier lookup, so a
                                                    // lookup failure yields UNSUPPORTED.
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
                // Runs inside retry after the loops finish. The list can be empty when every
                // widget is hidden, unmapped or lacks a slot entry.
                collector.emit(Response.success(res))
            }
        } catch (ex: Exception) {
            // The exception is handed to the repository's error handler and invoke returns
            // normally, so the collector gets no error response from this class.
            repository.errorHandler.handle(ex)
        }
    }
}
