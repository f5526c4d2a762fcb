/*
 * Models the per-kind settings of page widgets as a sealed family of JSON-bound records: one data
 * class for each widget kind, plus a field-less singleton for widgets hidden on mobile. Each data
 * class carries a Moshi code-generated adapter that maps JSON keys to fields by name. A field with
 * a default falls back to it when its key is absent, and an absent nullable field becomes null. A
 * missing non-null field without a default makes parsing of that object fail. Because the family
 * is sealed, a `when` over WidgetSettings can cover every kind exhaustively.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.AppIdResponse
import com.quaranix.messenger.android.io.model.receive.WidgetAppResponse
import com.quaranix.messenger.android.io.model.receive.WidgetMediaAlbumResponse
import com.quaranix.messenger.android.io.model.receive.WidgetMediaFileResponse
import com.squareup.moshi.JsonClass

/**
 * hideMobile is only a constructor parameter here, not a property, so the flag is read through
 * each subclass's own hideMobile field; MobileHiddenWidgetSettings exposes no such field.
 */
sealed class WidgetSettings(hideMobile: Boolean) {

    @JsonClass(generateAdapter = true)
    data class BookmarkingWidgetSettings(
        val hideMobile: Boolean = false,
        val title: String?,
        val bookmarks: List<Bookmark>
    ) : WidgetSettings(hideMobile)

    @JsonClass(generateAdapter = true)
    data class TextWidgetSettings(
        val hideMobile: Boolean = false,
        val text: String?
    ) : WidgetSettings(hideMobile)

    @JsonClass(generateAdapter = true)
    data class ImageWidgetSettings(
        val hideMobile: Boolean = false,
        val imageId: String?,
        val imageSenderId: String?,
        val url: String?,
        val linkTarget: Boolean?
    ) : WidgetSettings(hideMobile)

    @JsonClass(generateAdapter = true)
    data class VideoWidgetSettings(
        val hideMobile: Boolean = false,
        val url: String?,
        val title: String?,
        val description: String?
    ) : WidgetSettings(hideMobile)

    /**
     * hideMobile has no default here, so JSON lacking that key fails to parse; the same holds for
     * the Button, UserProfile, SingleFile, Media and RTE settings.
     */
    @JsonClass(generateAdapter = true)
    data class CalloutWidgetSettings(
        val hideMobile: Boolean,
        val text: String?,
        val calloutScreen: CalloutAlertType
    ) : WidgetSettings(hideMobile)

    @JsonClass(generateAdapter = true)
    data class ButtonWidgetSettings(
        val hideMobile: Boolean,
        val text: String?,
        val url: String?,
        val buttonType: ButtonType
    ) : WidgetSettings(hideMobile)

    /**
     * selectedUser and showInfo are both required, so a profile widget always names a user.
     */
    @JsonClass(generateAdapter = true)
    data class UserProfileWidgetSettings(
        val hideMobile: Boolean,
        val selectedUser: String,
        val showInfo: Boolean
    ) : WidgetSettings(hideMobile)

    /**
     * All four hide flags, fileId and senderId are non-null without defaults, so each must appear
     * in the JSON; only title may be missing.
     */
    @JsonClass(generateAdapter = true)
    data class SingleFileWidgetSettings(
        val hideMobile: Boolean,
        val hideDate: Boolean,
        val hideSender: Boolean,
        val hidePreview: Boolean,
        val hideDownload: Boolean,
        val fileId: String,
        val senderId: String,
        val title: String?
    ) : WidgetSettings(hideMobile)

    /**
     * Both album and media are required; an empty media array still parses to an empty list.
     */
    @JsonClass(generateAdapter = true)
    data class MediaWidgetSettings(
        val hideMobile: Boolean,
        val album: WidgetMediaAlbumResponse,
        val media: List<WidgetMediaFileResponse>,
    ) : WidgetSettings(hideMobile)

    @JsonClass(generateAdapter = true)
    data class RTEWidgetSettings(
        val hideMobile: Boolean, val htmlContent: String?
    ) : WidgetSettings(hideMobile)

    /**
     * A singleton that passes true to the parent and holds no data, so every hidden widget shares
     * this one instance and compares by identity.
     */
    object MobileHiddenWidgetSettings : WidgetSettings(true)

    @JsonClass(generateAdapter = true)
    data class HeadlineWidgetSettings(
        val hideMobile: Boolean = false,
        val text: String,
        val size: HeadlineTextSize
    ) : WidgetSettings(hideMobile)

    @JsonClass(generateAdapter = true)
    data class LatestWikiArticlesWidgetSettings(
        val hideMobile: Boolean = false,
        val appId: String?,
        val senderId: String?,
        val title: String?,
        val articleCount: Int?
    ) : WidgetSettings(hideMobile)

    /**
     * files is declared var, the only mutable property in this family, so it can be reassigned
     * after parsing without building a copy.
     */
    @JsonClass(generateAdapter = true)
    data class DownloadsWidgetSettings(
        val hideMobile: Boolean = false,
        var files: List<WidgetAppResponse>?,
        val title: String?
    ) : WidgetSettings(hideMobile)

    /**
     * filesCount is a non-null Int without a default; a missing key fails parsing, while app and
     * title may be null.
     */
    @JsonClass(generateAdapter = true)
    data class LatestFilesWidgetSettings(
        val hideMobile: Boolean = false,
        val app: WidgetAppResponse?,
        val filesCount: Int,
        val title: String?,
    ) : WidgetSettings(hideMobile)

    @JsonClass(generateAdapter = true)
    data class BlogArticleWidgetSettings(
        val hideMobile: Boolean = false,
        val articleId: String?
    ) : WidgetSettings(hideMobile)

    @JsonClass(generateAdapter = true)
    data class WikiArticleWidgetSettings(
        val hideMobile: Boolean = false,
        val articleId: String?
    ) : WidgetSettings(hideMobile)

    @JsonClass(generateAdapter = true)
    data class RecommendedArticleWidgetSettings(
        val hideMobile: Boolean = false,
        val articleCount: Int,
        val showTeaserText: Boolean,
        val showTeaserImage: Boolean,
        val layout: String?,
        val title: String?
    ) : WidgetSettings(hideMobile)

    /**
     * articleCount, showTeaserImage, sourceSelection and showTeaserText are required; apps,
     * onlySubscribed and hashtagLabels may be absent and read as null.
     */
    @JsonClass(generateAdapter = true)
    data class LatestBlogArticleWidgetSettings(
        val hideMobile: Boolean = false,
        val apps: List<AppIdResponse>?,
        val articleCount: Int,
        val showTeaserImage: Boolean,
        val sourceSelection: String,
        val onlySubscribed: Boolean?,
        val showTeaserText: Boolean,
        val title: String?,
        val hashtagLabels: List<String>?
    ) : WidgetSettings(hideMobile)

    /**
     * format, autoPlayDelay and slides are required, while imageHeight may be null; an empty
     * slides array parses to an empty list.
     */
    @JsonClass(generateAdapter = true)
    data class TeaserWidgetSettings(
        val hideMobile: Boolean = false,
        val format: String,
        val imageHeight: Int?,
        val autoPlayDelay: Int,
        val slides: List<TeaserSlide>,
    ) : WidgetSettings(hideMobile)

    @JsonClass(generateAdapter = true)
    data class WelcomeWidgetSettings(
        val hideMobile: Boolean = false,
        val welcomeText: String?,
        val showCoverImage: Boolean,
    ) : WidgetSettings(hideMobile)

    @JsonClass(generateAdapter = true)
    data class DividerWidgetSettings(
        val hideMobile: Boolean = false,
        val text: String?
    ) : WidgetSettings(hideMobile)

}
