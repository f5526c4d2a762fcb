/*
 * Converts app model objects to and from single string columns for Room. Each @TypeConverter
 * method pairs a Kotlin type with a String, usually through a Moshi-generated JSON adapter, and
 * enum columns store the constant name. Every adapter is built once, when the converter is
 * constructed, from a Moshi instance supplied by Koin, so Moshi must be registered before the
 * first instance exists. Lists are stored as JSON elements joined with "±", and widget settings as
 * a type slug, "±", then JSON, so the list serializers refuse data that already contains the
 * separator. Most parsers return null for a null column, while several replace unreadable or
 * missing data with a placeholder or a default constant instead of throwing.
 */
package app.db.migrations

import androidx.room.TypeConverter
import app.feed.model.SyncingState
import app.feed.model.WidgetType
import app.util.stringToMap
import com.quaranix.messenger.android.io.model.AttachmentType
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.LinkPreviewResponseJsonAdapter
import com.quaranix.messenger.android.io.model.NotificationType
import com.quaranix.messenger.android.io.model.UploadState
import com.quaranix.messenger.android.io.model.receive.AppNavigation
import com.quaranix.messenger.android.io.model.receive.AppNavigationJsonAdapter
import com.quaranix.messenger.android.io.model.receive.AppPermissionResponse
import com.quaranix.messenger.android.io.model.receive.AppPermissionResponseJsonAdapter
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.AppResponseJsonAdapter
import com.quaranix.messenger.android.io.model.receive.AppSettingsResponse
import com.quaranix.messenger.android.io.model.receive.AppSettingsResponseJsonAdapter
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage
import com.quaranix.messenger.android.io.model.receive.BlogArticleTranslationResponse
import com.quaranix.messenger.android.io.model.receive.BlogArticleTranslationResponseJsonAdapter
import com.quaranix.messenger.android.io.model.receive.Category
import com.quaranix.messenger.android.io.model.receive.CategoryJsonAdapter
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.model.receive.ImageUrlsJsonAdapter
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponseJsonAdapter
import com.quaranix.messenger.android.io.model.receive.NotificationAuthorResponse
import com.quaranix.messenger.android.io.model.receive.NotificationAuthorResponseJsonAdapter
import com.quaranix.messenger.android.io.model.receive.NotificationMessageArgumentsResponse
import com.quaranix.messenger.android.io.model.receive.NotificationMessageArgumentsResponseJsonAdapter
import com.quaranix.messenger.android.io.model.receive.NotificationTargetParamsResponseJsonAdapter
import com.quaranix.messenger.android.io.model.receive.NotificationTargetResponse
import com.quaranix.messenger.android.io.model.receive.NotificationTargetResponseJsonAdapter
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponseJsonAdapter
import com.quaranix.messenger.android.io.model.receive.RelevantShareResponse
import com.quaranix.messenger.android.io.model.receive.RelevantShareResponseJsonAdapter
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponseJsonAdapter
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponseJsonAdapter
import com.quaranix.messenger.android.io.model.receive.WikiArticleTranslationResponse
import com.quaranix.messenger.android.io.model.receive.WikiArticleTranslationResponseJsonAdapter
import com.quaranix.messenger.android.io.model.receive.WikiArticleWidgetDataResponseJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.ArticleParamsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.ArticleTarget
import com.quaranix.messenger.android.io.persistence.data.ArticleTargetJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.AttachmentJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.messenger.android.io.persistence.data.FileDetailsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import com.quaranix.messenger.android.io.persistence.data.NewsOriginalAuthor
import com.quaranix.messenger.android.io.persistence.data.NewsOriginalAuthorJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import com.quaranix.messenger.android.io.persistence.data.TimelineDataJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_BlogArticleWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_BookmarkingWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_ButtonWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_CalloutWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_DividerWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_DownloadsWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_HeadlineWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_ImageWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_LatestBlogArticleWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_LatestFilesWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_LatestWikiArticlesWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_MediaWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_RTEWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_RecommendedArticleWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_SingleFileWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_TeaserWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_TextWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_UserProfileWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_VideoWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_WelcomeWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_WikiArticleWidgetSettingsJsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Locale

/**
 * Implements KoinComponent so that the no-argument constructor can still obtain Moshi through
 * inject.
 */
class ModelJsonConverter : KoinComponent {

    /**
     * inject returns a Lazy, and the getter below reads its value. The adapter properties that
     * follow call moshi in their initializers, so the lookup actually happens during construction,
     * not on the first conversion.
     */
    private val moshiLazy = inject<Moshi>()
    private val moshi: Moshi
        get() = moshiLazy.value

    //region all json adapters
    private val newsOriginalAuthorAdapter = NewsOriginalAuthorJsonAdapter(moshi)
    /**
     * Each generated adapter receives the shared Moshi so it can resolve adapters for nested
     * property types. One instance per type is kept in a field and reused on every call to this
     * converter.
     */
    private val permissionsResponseAdapter = PermissionsResponseJsonAdapter(moshi)
    private val likeCountResponseAdapter = LikeCountResponseJsonAdapter(moshi)
    private val timelineDataAdapter = TimelineDataJsonAdapter(moshi)
    private val senderItemResponseAdapter = SenderItemResponseJsonAdapter(moshi)
    private val relevantShareResponseAdapter = RelevantShareResponseJsonAdapter(moshi)
    private val attachmentAdapter = AttachmentJsonAdapter(moshi)
    private val imageUrlsAdapter = ImageUrlsJsonAdapter(moshi)
    private val linkPreviewResponseAdapter = LinkPreviewResponseJsonAdapter(moshi)
    private val videoPreviewResponseAdapter = VideoPreviewResponseJsonAdapter(moshi)
    private val categoryAdapter = CategoryJsonAdapter(moshi)

    private val notificationAuthorResponseAdapter = NotificationAuthorResponseJsonAdapter(moshi)
    private val notificationTargetResponseAdapter = NotificationTargetResponseJsonAdapter(moshi)
    private val notificationTargetParamsResponseAdapter = NotificationTargetParamsResponseJsonAdapter(moshi)
    private val notificationMessageArgumentsResponseAdapter = NotificationMessageArgumentsResponseJsonAdapter(moshi)

    private val appResponseJsonAdapter = AppResponseJsonAdapter(moshi)
    private val wikiArticleWidgetDataResponseAdapter = WikiArticleWidgetDataResponseJsonAdapter(moshi)
    private val fileDetailsAdapter = FileDetailsJsonAdapter(moshi)
    private val appSettingsResponseAdapter = AppSettingsResponseJsonAdapter(moshi)
    private val appPermissionResponseAdapter = AppPermissionResponseJsonAdapter(moshi)
    private val appNavigationAdapter = AppNavigationJsonAdapter(moshi)

    /**
     * Widget settings adapters, keyed by the slug that serializeWidgetSettings writes and
     * parseWidgetSettings reads back.
     */
    private val teaserWidgetSettingsAdapter = WidgetSettings_TeaserWidgetSettingsJsonAdapter(moshi)
    private val welcomeWidgetSettingsAdapter = WidgetSettings_WelcomeWidgetSettingsJsonAdapter(moshi)
    private val latestBlogArticleWidgetSettingsAdapter = WidgetSettings_LatestBlogArticleWidgetSettingsJsonAdapter(moshi)
    private val blogArticleWidgetSettingsAdapter = WidgetSettings_BlogArticleWidgetSettingsJsonAdapter(moshi)
    private val latestFilesWidgetSettingsAdapter = WidgetSettings_LatestFilesWidgetSettingsJsonAdapter(moshi)
    private val wikiArticleWidgetSettingsAdapter = WidgetSettings_WikiArticleWidgetSettingsJsonAdapter(moshi)
    private val latestWikiArticlesWidgetSettingsAdapter = WidgetSettings_LatestWikiArticlesWidgetSettingsJsonAdapter(moshi)
    private val textWidgetSettingsAdapter = WidgetSettings_TextWidgetSettingsJsonAdapter(moshi)
    private val headlineWidgetSettingsAdapter = WidgetSettings_HeadlineWidgetSettingsJsonAdapter(moshi)
    private val bookmarkingWidgetSettingsAdapter = WidgetSettings_BookmarkingWidgetSettingsJsonAdapter(moshi)
    private val imageWidgetSettingsAdapter = WidgetSettings_ImageWidgetSettingsJsonAdapter(moshi)
    private val videoWidgetSettingsAdapter = WidgetSettings_VideoWidgetSettingsJsonAdapter(moshi)
    private val articleTargetAdapter = ArticleTargetJsonAdapter(moshi)
    private val articleParamsAdapter = ArticleParamsJsonAdapter(moshi)
    private val wikiArticleTranslationResponseAdapter = WikiArticleTranslationResponseJsonAdapter(moshi)
    private val blogArticleTranslationResponseAdapter = BlogArticleTranslationResponseJsonAdapter(moshi)
    private val dividerWidgetSettingsAdapter = WidgetSettings_DividerWidgetSettingsJsonAdapter(moshi)
    private val calloutWidgetSettingsAdapter = WidgetSettings_CalloutWidgetSettingsJsonAdapter(moshi)
    private val buttonWidgetSettingsAdapter = WidgetSettings_ButtonWidgetSettingsJsonAdapter(moshi)
    private val userProfileWidgetSettingsAdapter = WidgetSettings_UserProfileWidgetSettingsJsonAdapter(moshi)
    private val downloadsWidgetSettingsAdapter = WidgetSettings_DownloadsWidgetSettingsJsonAdapter(moshi)
    private val singleFileWidgetSettingsAdapter = WidgetSettings_SingleFileWidgetSettingsJsonAdapter(moshi)
    private val mediaWidgetSettingsAdapter = WidgetSettings_MediaWidgetSettingsJsonAdapter(moshi)
    private val rteWidgetSettingsAdapter = WidgetSettings_RTEWidgetSettingsJsonAdapter(moshi)
    private val recommendedArticleWidgetSettingsAdapter = WidgetSettings_RecommendedArticleWidgetSettingsJsonAdapter(moshi)
    //endregion

    //region NewsOriginalAuthor
    @TypeConverter
    fun serializeNewsOriginalAuthor(author: NewsOriginalAuthor?): String? = author?.let { newsOriginalAuthorAdapter.toJson(it) }

    /**
     * Reverse of serializeNewsOriginalAuthor. A null column stays null, and malformed JSON is not
     * caught, so the adapter's exception reaches the caller.
     */
    @TypeConverter
    fun parseNewsOriginalAuthor(json: String?): NewsOriginalAuthor? = json?.let { newsOriginalAuthorAdapter.fromJson(it) }
    //endregion

    //region SenderItemResponse
    @TypeConverter
    fun serializeSenderItem(senderItemResponse: SenderItemResponse?) = senderItemResponse?.let { senderItemResponseAdapter.toJson(it) }

    /**
     * The return type is inferred from the adapter as SenderItemResponse?, which matches the
     * nullable type that serializeSenderItem accepts.
     */
    @TypeConverter
    fun parseSenderItem(json: String?) = json?.let { senderItemResponseAdapter.fromJson(it) }
    //endregion

    //region PermissionsResponse
    @TypeConverter
    fun serializePermissions(permissionsResponse: PermissionsResponse?) = permissionsResponse?.let {
        permissionsResponseAdapter.toJson(it)
    }

    @TypeConverter
    fun parsePermissions(json: String?) = json?.let { permissionsResponseAdapter.fromJson(it) }
    //endregion

    //region TimelineData
    @TypeConverter
    fun serializeTimelineData(timelineData: TimelineData?): String? = timelineData?.let { timelineDataAdapter.toJson(it) }

    /**
     * A null column stays null. Decoding errors from the adapter propagate to the caller.
     */
    @TypeConverter
    fun parseTimelineData(json: String?) = json?.let { timelineDataAdapter.fromJson(it) }
    //endregion

    //region RelevantShare
    @TypeConverter
    fun serializeRelevantShare(share: RelevantShareResponse?): String? = share?.let { relevantShareResponseAdapter.toJson(it) }

    @TypeConverter
    fun parseRelevantShare(json: String?): RelevantShareResponse? = json?.let { relevantShareResponseAdapter.fromJson(it) }
    //endregion

    //region ImageUrls
    @TypeConverter
    fun serializeImageUrls(imageUrls: ImageUrls?): String? = imageUrls?.let { imageUrlsAdapter.toJson(it) }

    /**
     * Unlike the other single-object parsers, this one has a non-null return type. A null column,
     * or a null result from the adapter, falls through the elvis to ImageUrls.EMPTY. Decoding
     * exceptions are not caught.
     */
    @TypeConverter
    fun parseImageUrls(json: String?): ImageUrls = json?.let { imageUrlsAdapter.fromJson(it) } ?: ImageUrls.EMPTY
    //endregion

    //region LikeCountResponse
    @TypeConverter
    fun serializeLikeCount(response: LikeCountResponse?) = response?.let { likeCountResponseAdapter.toJson(it) }

    @TypeConverter
    fun parseLikeCount(json: String?) = json?.let { likeCountResponseAdapter.fromJson(it) }
    //endregion

    //region list objects
    @TypeConverter
    fun serializeLinkPreviews(linkPreviews: List<LinkPreviewResponse>?): String? {
        // Empty and null lists are both stored as null, so a list written empty comes back from
        // parseLinkPreviews as null, not as an empty list.
        if (linkPreviews == null || linkPreviews.isEmpty()) {
            return null
        }
        // Each element becomes its own JSON string. For example, two previews become two JSON
        // objects, which are joined below into one string with "±" between them.
        val values = linkPreviews.map { linkPreviewResponseAdapter.toJson(it) }

        // parseLinkPreviews splits on every "±". A separator inside a string value of one element
        // would cut that element into two undecodable pieces, so require throws
        // IllegalArgumentException and the row is never written.
        values.any { it.contains("±") }.let { shouldNotHaveArgument ->
            require(!shouldNotHaveArgument) { "Data may not contain '±'" }
        }

        return values.joinToString("±")
    }

    @TypeConverter
    fun parseLinkPreviews(json: String?): List<LinkPreviewResponse>? {
        // Splitting yields one segment per stored element. For example, "A±B" gives two segments,
        // and each is decoded on its own.
        return json?.split("±")?.map { s ->
            try {
                linkPreviewResponseAdapter.fromJson(s)
            } catch (e: Exception) {
                // A segment that throws while decoding, or decodes to null, becomes a placeholder
                // LinkPreviewResponse with an empty string. The result therefore keeps one entry
                // per segment instead of dropping bad ones.
                null
            } ?: LinkPreviewResponse("")
        }
    }

    /**
     * Same "±" list format and separator check as serializeLinkPreviews, read back by
     * parseVideoPreviews.
     */
    @TypeConverter
    fun serializeVideoPreviews(videoPreviews: List<VideoPreviewResponse>?): String? {
        if (videoPreviews == null || videoPreviews.isEmpty()) {
            return null
        }
        val values = videoPreviews.map { videoPreviewResponseAdapter.toJson(it) }

        values.any { it.contains("±") }.let { shouldNotHaveArgument ->
            require(!shouldNotHaveArgument) { "Data may not contain '±'" }
        }

        return values.joinToString("±")
    }

    @TypeConverter
    fun parseVideoPreviews(json: String?): List<VideoPreviewResponse>? {
        return json?.split("±")?.map { s ->
            try {
                videoPreviewResponseAdapter.fromJson(s)
            } catch (e: Exception) {
                // Undecodable segments become a placeholder with empty strings and zero numbers,
                // keeping the list length equal to the segment count.
                null
            } ?: VideoPreviewResponse("", "", 0, "", 0, 0, "", "", "", "")
        }
    }

    /**
     * Categories use the same "±" list format. An empty list is stored as null.
     */
    @TypeConverter
    fun serializeCategories(categories: List<Category>?): String? {
        if (categories == null || categories.isEmpty()) {
            return null
        }
        val values = categories.map { categoryAdapter.toJson(it) }

        values.any { it.contains("±") }.let { shouldNotHaveArgument ->
            require(!shouldNotHaveArgument) { "Data may not contain '±'" }
        }

        return values.joinToString("±")
    }

    @TypeConverter
    fun parseCategories(json: String?): List<Category>? {
        return json?.split("±")?.map { s ->
            try {
                categoryAdapter.fromJson(s)
            } catch (e: Exception) {
                // A failed or null decode yields Category("", "") in that position.
                null
            } ?: Category("", "")
        }
    }

    /**
     * Reads an enum constant by its exact name. The parameter is non-null, and a name that matches
     * no TimelineItemType constant makes valueOf throw IllegalArgumentException.
     */
    @TypeConverter
    fun parseTimelineItemType(value: String): TimelineItemType = TimelineItemType.valueOf(value)
    //endregion

    @TypeConverter
    fun parseAppResponse(json: String?): AppResponse {
        // The try covers only decoding. A null column and a decoding failure both fall through the
        // elvis to a default AppResponse: empty key and display name, inactive, default
        // permissions, and settings built from (true, "", "").
        return try {
            json?.let { appResponseJsonAdapter.fromJson(it) }
        } catch (e: Exception) {
            null
        } ?: AppResponse(
            key = "",
            displayName = "",
            active = false,
            _permissions = AppPermissionResponse(),
            settings = AppSettingsResponse(true, "", ""),
        )
    }

    /**
     * Each "±" segment goes through parseAppResponse, so a bad segment becomes the default
     * AppResponse described there instead of failing the whole list.
     */
    @TypeConverter
    fun parseAppResponseList(json: String?): List<AppResponse>? {
        return json?.split("±")?.map { s ->
            parseAppResponse(s)
        }
    }

    /**
     * Passes the value straight to the adapter. joinAppResponses calls it once per element.
     */
    @TypeConverter
    fun serializeAppResponse(appResponse: AppResponse?): String =
        appResponseJsonAdapter.toJson(appResponse)

    /**
     * Writes the "±" format that parseAppResponseList reads. An empty list is stored as null, and
     * the separator check protects the split on the read side.
     */
    @TypeConverter
    fun joinAppResponses(appResponses: List<AppResponse>?): String? {
        if (appResponses == null || appResponses.isEmpty()) {
            return null
        }
        val values = appResponses.map { serializeAppResponse(it) }

        values.any { it.contains("±") }.let { shouldNotHaveArgument ->
            require(!shouldNotHaveArgument) { "Data may not contain '±'" }
        }

        return values.joinToString("±")
    }

    /**
     * App settings and permissions are each one JSON object. In the four converters here, null
     * stays null in both directions, and decode errors propagate.
     */
    @TypeConverter
    fun serializeAppSettings(settings: AppSettingsResponse?): String? = settings?.let { appSettingsResponseAdapter.toJson(it) }

    @TypeConverter
    fun serializeAppPermissions(permissions: AppPermissionResponse?): String? =
        permissions?.let { appPermissionResponseAdapter.toJson(it) }

    @TypeConverter
    fun parseAppSettings(json: String?): AppSettingsResponse? = json?.let { appSettingsResponseAdapter.fromJson(it) }

    @TypeConverter
    fun parseAppPermissions(json: String?): AppPermissionResponse? = json?.let { appPermissionResponseAdapter.fromJson(it) }

    /**
     * File details lists use the "±" format. Empty and null lists are both stored as null.
     */
    @TypeConverter
    fun serializeFileDetails(fileDetails: List<FileDetails>?): String? {
        if (fileDetails == null || fileDetails.isEmpty()) {
            return null
        }
        val values = fileDetails.map { fileDetailsAdapter.toJson(it) }

        values.any { it.contains("±") }.let { shouldNotHaveArgument ->
            require(!shouldNotHaveArgument) { "Data may not contain '±'" }
        }

        return values.joinToString("±")
    }

    @TypeConverter
    fun parseFileDetailsList(json: String?): List<FileDetails>? {
        // Each segment is decoded independently, so one bad entry does not affect its neighbours.
        return json?.split("±")?.map { s ->
            (try {
                fileDetailsAdapter.fromJson(s)
            } catch (e: Exception) {
                // A segment that throws while decoding becomes FileDetails.EMPTY. The !! below
                // asserts that the value is non-null, which gives the list a non-null element
                // type.
                FileDetails.EMPTY
            })!!
        }
    }

    @TypeConverter
    fun parseStringMap(json: String?): Map<String, String>? {
        // Delegates the whole conversion to the String.stringToMap extension from app.util.
        return String.stringToMap(json)
    }

    /**
     * A null column, or a name that is no longer a constant, yields CommunityLocalType.ALL instead
     * of an exception. For example, "OTHER" makes valueOf throw, the catch returns null, and the
     * elvis supplies ALL.
     */
    @TypeConverter
    fun parseCommunityLocalType(localType: String?) =
        localType?.let {
            try {
                CommunityLocalType.valueOf(localType)
            } catch (e: Exception) {
                null
            }
        } ?: CommunityLocalType.ALL

    /**
     * Stores the constant's name. Renaming a constant therefore makes existing rows read back as
     * ALL through parseCommunityLocalType.
     */
    @TypeConverter
    fun communityLocalTypeToString(localType: CommunityLocalType?): String? = localType?.name

    /**
     * There is no fallback here. Null passes through as null, but an unknown name makes valueOf
     * throw IllegalArgumentException.
     */
    @TypeConverter
    fun parseAttachmentType(type: String?) = type?.let { AttachmentType.valueOf(type) }

    @TypeConverter
    fun attachmentTypeToString(attachmentType: AttachmentType?): String? = attachmentType?.name

    /**
     * Null or unknown names map to AttachmentStorage.UNKNOWN, so callers always receive a
     * constant.
     */
    @TypeConverter
    fun parseAttachmentStorage(storage: String?): AttachmentStorage {
        return storage?.let {
            try {
                AttachmentStorage.valueOf(storage)
            } catch (e: Exception) {
                null
            }
        } ?: AttachmentStorage.UNKNOWN
    }

    /**
     * Stores the name that parseAttachmentStorage looks up, so renaming a constant turns existing
     * rows into UNKNOWN.
     */
    @TypeConverter
    fun storageToString(storage: AttachmentStorage?): String? {
        return storage?.name
    }

    /**
     * Null or unknown names map to MembershipStatus.NONE. A renamed constant reads back as NONE
     * for rows written under the old name.
     */
    @TypeConverter
    fun parseMembershipStatus(membershipStatus: String?) =
        membershipStatus?.let {
            try {
                MembershipStatus.valueOf(membershipStatus)
            } catch (e: Exception) {
                null
            }
        } ?: MembershipStatus.NONE

    @TypeConverter
    fun membershipStatusToString(membershipStatus: MembershipStatus?): String? = membershipStatus?.name

    /**
     * Null stays null. The string-to-constant lookup itself is done by NotificationType.fromType.
     */
    @TypeConverter
    fun parseNotificationType(type: String?) = type?.let { NotificationType.fromType(type) }

    /**
     * Notification author, message arguments and target are each stored as one JSON object. The
     * from* methods write them, the parse* methods read them, and null stays null both ways.
     */
    @TypeConverter
    fun fromNotificationAuthorResponse(author: NotificationAuthorResponse?): String? =
        author?.let { notificationAuthorResponseAdapter.toJson(it) }

    @TypeConverter
    fun parseNotificationAuthor(json: String?): NotificationAuthorResponse? =
        json?.let { notificationAuthorResponseAdapter.fromJson(it) }

    @TypeConverter
    fun fromNotificationMessageArgumentsResponse(arguments: NotificationMessageArgumentsResponse?): String? =
        arguments?.let { notificationMessageArgumentsResponseAdapter.toJson(it) }

    @TypeConverter
    fun parseNotificationMessageArguments(json: String?): NotificationMessageArgumentsResponse? =
        json?.let { notificationMessageArgumentsResponseAdapter.fromJson(it) }

    @TypeConverter
    fun fromNotificationTargetResponse(target: NotificationTargetResponse?): String? =
        target?.let { notificationTargetResponseAdapter.toJson(it) }

    @TypeConverter
    fun parseNotificationTarget(json: String?): NotificationTargetResponse? =
        json?.let { notificationTargetResponseAdapter.fromJson(it) }

    /**
     * Article targets are a single JSON object. Null stays null, and decode errors are not caught.
     */
    @TypeConverter
    fun parseArticleTarget(json: String?): ArticleTarget? = json?.let { articleTargetAdapter.fromJson(it) }

    @TypeConverter
    fun serializeArticleTarget(articleTarget: ArticleTarget?): String? = articleTarget?.let { articleTargetAdapter.toJson(it) }

    @TypeConverter
    fun parseWikiArticleTranslations(json: String?): List<WikiArticleTranslationResponse>? {
        // Unreadable segments become a translation with an empty string, as in parseLinkPreviews.
        // serializeWikiArticleTranslations stores an empty list as null, so null reads back empty.
        return json?.split("±")?.map { s ->
            try {
                wikiArticleTranslationResponseAdapter.fromJson(s)
            } catch (e: Exception) {
                null
            } ?: WikiArticleTranslationResponse("")
        } ?: emptyList()
    }

    /**
     * Writes the format that parseWikiArticleTranslations reads. The "±" check keeps each
     * translation in its own segment there.
     */
    @TypeConverter
    fun serializeWikiArticleTranslations(translations: List<WikiArticleTranslationResponse>?): String? {
        if (translations == null || translations.isEmpty()) {
            return null
        }
        val values = translations.map { wikiArticleTranslationResponseAdapter.toJson(it) }

        values.any { it.contains("±") }.let { shouldNotHaveArgument ->
            require(!shouldNotHaveArgument) { "Data may not contain '±'" }
        }

        return values.joinToString("±")
    }

    /**
     * Unlike parseWikiArticleTranslations, a null column stays null here instead of becoming an
     * empty list.
     */
    @TypeConverter
    fun parseBlogArticleTranslations(json: String?): List<BlogArticleTranslationResponse>? {
        return json?.split("±")?.map { s ->
            try {
                blogArticleTranslationResponseAdapter.fromJson(s)
            } catch (e: Exception) {
                // A failed or null decode yields BlogArticleTranslationResponse("") in that
                // position.
                null
            } ?: BlogArticleTranslationResponse("")
        }
    }

    /**
     * The same "±" scheme as the other list serializers. Empty and null lists are both stored as
     * null.
     */
    @TypeConverter
    fun serializeBlogArticleTranslations(translations: List<BlogArticleTranslationResponse>?): String? {
        if (translations == null || translations.isEmpty()) {
            return null
        }
        val values = translations.map { blogArticleTranslationResponseAdapter.toJson(it) }

        values.any { it.contains("±") }.let { shouldNotHaveArgument ->
            require(!shouldNotHaveArgument) { "Data may not contain '±'" }
        }

        return values.joinToString("±")
    }

    /**
     * The name must match exactly. Any other string makes valueOf throw IllegalArgumentException,
     * and null stays null.
     */
    @TypeConverter
    fun parseUploadState(uploadState: String?): UploadState? = uploadState?.let { UploadState.valueOf(it) }

    /**
     * Stores the constant name that parseSyncingState looks up again with valueOf.
     */
    @TypeConverter
    fun syncingStateToString(syncingState: SyncingState?): String? = syncingState?.name

    /**
     * An unknown name throws IllegalArgumentException. There is no default constant.
     */
    @TypeConverter
    fun parseSyncingState(syncingState: String?): SyncingState? = syncingState?.let { SyncingState.valueOf(it) }

    /**
     * Splits on every comma, which matches joinCommaList. For example, "a,b" gives ["a", "b"].
     */
    @TypeConverter
    fun splitCommaList(data: String?): List<String>? = data?.split(",")

    @TypeConverter
    fun joinCommaList(data: List<String>?): String? {
        // A comma inside an element would split it into two on read, so ["a,b"] is refused with
        // IllegalArgumentException. The != true form lets a null list pass the check.
        require(data?.any { it.contains(",") } != true) { "Data may not contain ','" }
        return data?.joinToString(",")
    }

    @TypeConverter
    fun targetTypeToString(targetTypeEnum: TargetTypeEnum?): String? = targetTypeEnum?.name

    /**
     * An unknown name throws IllegalArgumentException, and null stays null.
     */
    @TypeConverter
    fun parseChannelType(channelType: String?): ChannelType? =
        channelType?.let { ChannelType.valueOf(channelType) }

    /**
     * Writes a lowercase slug, "±", then the subtype's JSON. parseWidgetSettings upper-cases the
     * slug to pick a WidgetType, so "suggestedblogarticles±{...}" resolves to
     * SUGGESTEDBLOGARTICLES and the recommended-article adapter. A new slug must equal a
     * WidgetType name ignoring case, or it reads back through the UNSUPPORTED path. A subtype
     * without a branch here is stored as null.
     */
    @TypeConverter
    fun serializeWidgetSettings(widgetSettings: WidgetSettings?): String? =
        widgetSettings?.let { ws ->
            when (ws) {
                is WidgetSettings.TeaserWidgetSettings ->
                    "teaser±" + teaserWidgetSettingsAdapter.toJson(ws)
                is WidgetSettings.LatestBlogArticleWidgetSettings ->
                    "blog±" + latestBlogArticleWidgetSettingsAdapter.toJson(ws)
                is WidgetSettings.RecommendedArticleWidgetSettings ->
                    "suggestedblogarticles±" + recommendedArticleWidgetSettingsAdapter.toJson(ws)
                is WidgetSettings.WikiArticleWidgetSettings ->
                    "wikiarticle±" + wikiArticleWidgetSettingsAdapter.toJson(ws)
                is WidgetSettings.BlogArticleWidgetSettings ->
                    "blogarticle±" + blogArticleWidgetSettingsAdapter.toJson(ws)
                is WidgetSettings.LatestWikiArticlesWidgetSettings ->
                    "wiki±" + latestWikiArticlesWidgetSettingsAdapter.toJson(ws)
                is WidgetSettings.LatestFilesWidgetSettings ->
                    "latestfiles±" + latestFilesWidgetSettingsAdapter.toJson(ws)
                is WidgetSettings.DownloadsWidgetSettings ->
                    "downloads±" + downloadsWidgetSettingsAdapter.toJson(ws)
                is WidgetSettings.TextWidgetSettings ->
                    "text±" + textWidgetSettingsAdapter.toJson(ws)
                is WidgetSettings.HeadlineWidgetSettings ->
                    "headline±" + headlineWidgetSettingsAdapter.toJson(ws)
                is WidgetSettings.BookmarkingWidgetSettings ->
                    "bookmarking±" + bookmarkingWidgetSettingsAdapter.toJson(ws)
                is WidgetSettings.ImageWidgetSettings ->
                    "image±" + imageWidgetSettingsAdapter.toJson(ws)
                is WidgetSettings.VideoWidgetSettings ->
                    "video±" + videoWidgetSettingsAdapter.toJson(ws)
                is WidgetSettings.DividerWidgetSettings ->
                    "divider±" + dividerWidgetSettingsAdapter.toJson(ws)
                is WidgetSettings.CalloutWidgetSettings ->
                    "callout±" + calloutWidgetSettingsAdapter.toJson(ws)
                is WidgetSettings.ButtonWidgetSettings ->
                    "button±" + buttonWidgetSettingsAdapter.toJson(ws)
                is WidgetSettings.UserProfileWidgetSettings ->
                    "userprofile±" + userProfileWidgetSettingsAdapter.toJson(ws)
                is WidgetSettings.SingleFileWidgetSettings ->
                    "singlefile±" + singleFileWidgetSettingsAdapter.toJson(ws)
                is WidgetSettings.MediaWidgetSettings ->
                    "media±" + mediaWidgetSettingsAdapter.toJson(ws)
                is WidgetSettings.RTEWidgetSettings ->
                    "rte±" + rteWidgetSettingsAdapter.toJson(ws)
                else -> null
            }
        }

    /**
     * Everything after the first "±" is read as JSON, so a "±" inside the settings JSON is kept
     * intact. A value with no "±" throws IndexOutOfBoundsException at
     * parts[1], because the try only covers the type lookup.
     */
    @TypeConverter
    fun parseWidgetSettings(json: String?): WidgetSettings? =
        json?.let { data ->
            val parts = data.split("±", limit = 2)
            // unknown slugs fall back to UNSUPPORTED
            val widgetType = try {
                // Locale.US keeps the upper-casing independent of the device locale. Under a
                // Turkish default locale, "i" upper-cases to a dotted capital İ, and slugs such as
                // "wiki" would then match no constant.
                WidgetType.valueOf(parts[0].toUpperCase(Locale.US))
            } catch (e: Exception) {
                WidgetType.UNSUPPORTED
            }
            // Each known type decodes parts[1] with the adapter that serializeWidgetSettings used
            // for the same slug. UNSUPPORTED, and any WidgetType without a branch, gives null.
            // Exceptions from the adapters are not caught.
            when (widgetType) {
                WidgetType.TEASER -> teaserWidgetSettingsAdapter.fromJson(parts[1])
                WidgetType.WIKIARTICLE -> wikiArticleWidgetSettingsAdapter.fromJson(parts[1])
                WidgetType.BLOGARTICLE -> blogArticleWidgetSettingsAdapter.fromJson(parts[1])
                WidgetType.BLOG -> latestBlogArticleWidgetSettingsAdapter.fromJson(parts[1])
                WidgetType.WIKI -> latestWikiArticlesWidgetSettingsAdapter.fromJson(parts[1])
                WidgetType.TEXT -> textWidgetSettingsAdapter.fromJson(parts[1])
                WidgetType.HEADLINE -> headlineWidgetSettingsAdapter.fromJson(parts[1])
                WidgetType.BOOKMARKING -> bookmarkingWidgetSettingsAdapter.fromJson(parts[1])
                WidgetType.IMAGE -> imageWidgetSettingsAdapter.fromJson(parts[1])
                WidgetType.VIDEO -> videoWidgetSettingsAdapter.fromJson(parts[1])
                WidgetType.DIVIDER -> dividerWidgetSettingsAdapter.fromJson(parts[1])
                WidgetType.CALLOUT -> calloutWidgetSettingsAdapter.fromJson(parts[1])
                WidgetType.LATESTFILES -> latestFilesWidgetSettingsAdapter.fromJson(parts[1])
                WidgetType.DOWNLOADS -> downloadsWidgetSettingsAdapter.fromJson(parts[1])
                WidgetType.SINGLEFILE -> singleFileWidgetSettingsAdapter.fromJson(parts[1])
                WidgetType.MEDIA -> mediaWidgetSettingsAdapter.fromJson(parts[1])
                WidgetType.BUTTON -> buttonWidgetSettingsAdapter.fromJson(parts[1])
                WidgetType.USERPROFILE -> userProfileWidgetSettingsAdapter.fromJson(parts[1])
                WidgetType.RTE -> rteWidgetSettingsAdapter.fromJson(parts[1])
                WidgetType.SUGGESTEDBLOGARTICLES -> recommendedArticleWidgetSettingsAdapter.fromJson(parts[1])
                else -> null
            }
        }

    /**
     * Navigation lists use the same "±" format. Empty and null lists are both stored as null.
     */
    @TypeConverter
    fun serializeAppNavigations(appNavigation: List<AppNavigation>?): String? {
        if (appNavigation == null || appNavigation.isEmpty()) {
            return null
        }

        // One JSON object per navigation entry, in list order, which parseAppNavigations restores
        // by splitting.
        val values = appNavigation.map { appNavigationAdapter.toJson(it) }

        values.any { it.contains("±") }.let { shouldNotHaveArgument ->
            require(!shouldNotHaveArgument) { "Data may not contain '±'" }
        }

        return values.joinToString("±")
    }

    @TypeConverter
    fun parseAppNavigations(appNavigation: String?): List<AppNavigation>? {
        return appNavigation?.split("±")?.map { s ->
            try {
                appNavigationAdapter.fromJson(s)
            } catch (e: Exception) {
                // A failed or null decode becomes AppNavigation("", emptyList()), so the list
                // keeps one entry per stored segment.
                null
            } ?: AppNavigation("", emptyList())
        }
    }
}
