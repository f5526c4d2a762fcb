/*
 * Declares the Retrofit contract for the server's REST endpoints: each method maps to one HTTP
 * request, and Retrofit generates the implementation at runtime from the annotations. Methods use
 * three calling styles: RxJava Single, Maybe and Flowable, Kotlin suspend functions, and raw Call.
 * Some resources therefore appear twice, once per style. Results come wrapped in
 * retrofit2.Response or a Call that yields one, so a non-2xx status arrives as a value the caller
 * must check with isSuccessful, while transport failures surface as errors or thrown exceptions.
 * Paths begin with '/', so they resolve from the host root of the base URL. The interface holds no
 * state of its own.
 */
package com.quaranix.messenger.android.io.api

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.LinkPreviewsPostRequest
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.AttachmentResponse
import com.quaranix.messenger.android.io.model.receive.AvatarCoverUploadResponse
import com.quaranix.messenger.android.io.model.receive.BlogItemDetailResponse
import com.quaranix.messenger.android.io.model.receive.BlogItemResponse
import com.quaranix.messenger.android.io.model.receive.CapabilitiesResponse
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.CommunityItemResponse
import com.quaranix.messenger.android.io.model.receive.CommunityMembersResponse
import com.quaranix.messenger.android.io.model.receive.CommunityMembershipResponse
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.DownloadWidgetDataResponse
import com.quaranix.messenger.android.io.model.receive.ExternalFileMetaDataResponse
import com.quaranix.messenger.android.io.model.receive.FeaturesResponse
import com.quaranix.messenger.android.io.model.receive.FileDetailsResponse
import com.quaranix.messenger.android.io.model.receive.JwtResponse
import com.quaranix.messenger.android.io.model.receive.LandingPage
import com.quaranix.messenger.android.io.model.receive.LanguagesResponse
import com.quaranix.messenger.android.io.model.receive.LatestBlogArticleResponse
import com.quaranix.messenger.android.io.model.receive.LatestFilesResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.LikeItemResponse
import com.quaranix.messenger.android.io.model.receive.MaintenanceResponse
import com.quaranix.messenger.android.io.model.receive.MessageResponse
import com.quaranix.messenger.android.io.model.receive.NewTimelineItemsResponse
import com.quaranix.messenger.android.io.model.receive.NotificationResponse
import com.quaranix.messenger.android.io.model.receive.NotificationStatusResponse
import com.quaranix.messenger.android.io.model.receive.PageItemResponse
import com.quaranix.messenger.android.io.model.receive.PreviewStatusResponse
import com.quaranix.messenger.android.io.model.receive.RecommendedBlogArticleContentResponse
import com.quaranix.messenger.android.io.model.receive.SearchFilterResponse
import com.quaranix.messenger.android.io.model.receive.SectionResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.SendersResponse
import com.quaranix.messenger.android.io.model.receive.SettingsResponse
import com.quaranix.messenger.android.io.model.receive.SubscriptionsResponse
import com.quaranix.messenger.android.io.model.receive.TermsResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemResponse
import com.quaranix.messenger.android.io.model.receive.TranslationResponse
import com.quaranix.messenger.android.io.model.receive.UploadResponse
import com.quaranix.messenger.android.io.model.receive.WidgetLayoutResponse
import com.quaranix.messenger.android.io.model.receive.WikiArticleResponse
import com.quaranix.messenger.android.io.model.receive.WikiArticleWidgetDataResponse
import com.quaranix.messenger.android.io.model.send.AnalyticsSendRequest
import com.quaranix.messenger.android.io.model.send.CreateChannelRequest
import com.quaranix.messenger.android.io.model.send.CreateTimelinePostRequest
import com.quaranix.messenger.android.io.model.send.LatestBlogArticleListRequest
import com.quaranix.messenger.android.io.model.send.NotificationClickedRequest
import com.quaranix.messenger.android.io.model.send.PostCommentRequest
import com.quaranix.messenger.android.io.model.send.RegisterDeviceRequest
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import com.quaranix.messenger.android.io.model.send.TimeTrackingRequest
import com.quaranix.messenger.android.io.model.send.UpdateChannelRequest
import com.quaranix.messenger.android.io.model.send.UpdateUserRoleRequest
import com.quaranix.messenger.android.io.model.send.UserLanguageRequest
import com.quaranix.messenger.android.io.persistence.data.Subscription

import retrofit2.Call
import retrofit2.Response

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface CoyoApiInterface {

    /*
    Users
     */
    @PUT("/web/message-channels/{channelId}/members/{userId}")
    fun updateUserRole(
        @Path("channelId") channelId: String,
        @Path("userId") userId: String,
        @Body updateUserRoleRequest: UpdateUserRoleRequest
    ): Single<Response<ChannelResponse>>

    /**
     * Returns a Flowable, unlike its Single neighbours. Retrofit's RxJava adapter emits the one
     * Response and then completes, so subscribers can treat it as single-valued.
     */
    @DELETE("/web/message-channels/{channelId}/members/{userId}")
    fun removeUser(
        @Path("channelId") channelId: String,
        @Path("userId") userId: String
    ): Flowable<Response<ChannelResponse>>

    /**
     * A null term or page drops that parameter entirely instead of sending an empty value.
     * getContacts reads the same path with paging and updated-id bounds.
     */
    @GET("/web/users")
    fun searchContacts(
        @Query("term") searchTerm: String?,
        @Query("_page") page: Int?
    ): Maybe<Response<ContentResponse<ContactResponse>>>

    /**
     * The request has no body or flag, so it cannot name the state it wants. The returned
     * ChannelResponse is the only place the caller sees which mute state the channel ended in.
     */
    @PUT("/web/message-channels/{channelId}/members/{userId}/mute")
    fun muteOrUnmuteChannel(
        @Path("channelId") channelId: String,
        @Path("userId") userId: String
    ): Single<Response<ChannelResponse>>

    /**
     * Path order here is user then channel, the reverse of updateUserRole and removeUser. Both are
     * Strings, so swapping them still compiles and produces a different URL. Response<Void> means
     * only the status matters and body() is null.
     */
    @POST("/web/users/{userId}/message-channels/{channelId}/read")
    fun markChannelRead(
        @Path("userId") userId: String,
        @Path("channelId") channelId: String
    ): Single<Response<Void>>

    /**
     * The suspend form returns the Response directly. An HTTP error status comes back as a
     * Response with isSuccessful false, while connection failures are thrown from the coroutine.
     */
    @GET("/web/users/{userId}")
    suspend fun getContact(@Path("userId") userId: String): Response<ContactResponse>

    /**
     * imageType is encoded into a single path segment. uploadAvatarOrCover posts to the identical
     * path, so the two differ only by verb.
     */
    @DELETE("/web/senders/{userId}/images/{imageType}")
    fun deleteAvatarOrCover(
        @Path("userId") userId: String,
        @Path("imageType") imageType: String
    ): Single<Response<Void>>

    @POST("/web/senders/{userId}/images/{imageType}")
    suspend fun uploadAvatarOrCover(
        @Path("userId") userId: String,
        @Path("imageType") type: String,
        @Body multipartBody: MultipartBody
    ): Response<AvatarCoverUploadResponse>

    /**
     * path is marked encoded, so its value is inserted verbatim. A value containing '/' reaches
     * nested resources under the user, and any character that needs escaping must already be
     * escaped by the caller. The map is serialized by the converter Retrofit was built with.
     */
    @POST("/web/users/{userId}/{path}")
    fun updateUserByPost(
        @Path("userId") userId: String,
        @Path("path", encoded = true) path: String,
        @Body body: Map<String, String>
    ): Single<Response<Void>>

    /**
     * Same URL pattern and body shape as updateUserByPost, but sent with PUT, and it decodes the
     * updated contact instead of discarding the body.
     */
    @PUT("/web/users/{userId}/{path}")
    fun updateUserByPut(
        @Path("userId") userId: String,
        @Path("path", encoded = true) path: String,
        @Body body: Map<String, String>
    ): Single<Response<ContactResponse>>

    /**
     * Paging and bound parameters default to null and are then omitted. orderBy always has a
     * value, so a sort is always sent. Example: getContacts(page = 2) yields
     * /web/users?_page=2&_orderBy=-id, with query parameters in declaration order.
     */
    @GET("/web/users")
    suspend fun getContacts(
        @Query("_page") page: Int? = null,
        @Query("_pageSize") pageSize: Int? = null,
        @Query("_orderBy") orderBy: String = "-id",
        @Query("includeInactiveUsers") includeInactiveUsers: Boolean? = null,
        @Query("minUpdatedId") minUpdatedId: Long? = null,
        @Query("maxUpdatedId") maxUpdatedId: Long? = null
    ): Response<ContentResponse<ContactResponse>>

    /**
     * myContact below requests the same path as an RxJava Single, for callers outside coroutines.
     */
    @GET("/web/users/me")
    suspend fun me(): Response<ContactResponse>

    /**
     * Decodes a plain list rather than a paged wrapper, so the whole set arrives in one response.
     */
    @GET("/web/users/profile/groups")
    suspend fun userProfileFields(): Response<List<SectionResponse>>

    @GET("/web/users/me")
    fun myContact(): Single<Response<ContactResponse>>

    /*
    AUTH
     */
    @DELETE("/api/oauth/revoke_token")
    fun tokenLogout(): Single<Response<Void>>

    /**
     * The two logout calls target different paths: a DELETE on the /api revoke path and a POST on
     * the /web logout path. Neither calls the other, so a caller that wants both endpoints hit
     * must invoke each one.
     */
    @POST("/web/auth/logout")
    fun webLogout(): Single<Response<Void>>

    /*
    Channel
     */
    @POST("/web/message-channels")
    fun createChannel(@Body createChannelRequest: CreateChannelRequest): Single<Response<ChannelResponse>>

    /**
     * getChannelDeferred below requests the identical URL as a suspend function, so the two differ
     * only in how the caller waits.
     */
    @GET("/web/message-channels/{channelId}")
    fun getChannel(
        @Path("channelId") id: String
    ): Single<Response<ChannelResponse>>

    @GET("/web/message-channels/{channelId}")
    suspend fun getChannelDeferred(
        @Path("channelId") id: String
    ): Response<ChannelResponse>

    /**
     * Rx overload of getChannels. page, pageSize and includeInactiveChannels have no defaults and
     * must be passed, though null still omits them. Its default _orderBy is -updated, while the
     * suspend overload sends +updated unless orderBy is given.
     */
    @GET("/web/message-channels")
    fun getChannels(
        @Query("_page") page: Int?,
        @Query("_pageSize") pageSize: Int?,
        @Query("includeInactiveChannels") includeInactiveChannels: Boolean?,
        @Query("_orderBy") orderBy: String = "-updated"
    ): Single<Response<ContentResponse<ChannelResponse>>>

    /**
     * Every parameter has a default, so getChannels() with no arguments resolves to this overload
     * and compiles only inside a coroutine. orderBy sits third here, unlike in the Rx overload,
     * which matters for positional calls.
     */
    @GET("/web/message-channels")
    suspend fun getChannels(
        @Query("_page") page: Int? = null,
        @Query("_pageSize") pageSize: Int? = null,
        @Query("_orderBy") orderBy: String = "+updated",
        @Query("includeInactiveChannels") includeInactiveChannels: Boolean? = null,
        @Query("minUpdatedId") minUpdatedId: Long? = null,
        @Query("maxUpdatedId") maxUpdatedId: Long? = null
    ): Response<ContentResponse<ChannelResponse>>

    /**
     * Sends the whole UpdateChannelRequest as the body and decodes the channel as the server
     * returns it after the change.
     */
    @PUT("/web/message-channels/{channelId}")
    fun updateChannel(
        @Path("channelId") channelId: String,
        @Body updateChannelRequest: UpdateChannelRequest
    ): Single<Response<ChannelResponse>>

    /**
     * Asks only for the preview state of one attachment. getAttachmentData fetches the content
     * from the parent path, so a caller can check this first.
     */
    @GET("/web/message-channels/{channelId}/attachments/{attachmentId}/preview-status")
    fun getAttachmentPreviewStatus(
        @Path("channelId") channelId: String,
        @Path("attachmentId") attachmentId: String
    ): Single<Response<PreviewStatusResponse>>

    @GET("/web/message-channels/{channelId}/attachments/{attachmentId}")
    fun getAttachmentData(
        @Path("channelId") channelId: String,
        @Path("attachmentId") attachmentId: String
    ): Single<Response<ResponseBody>>

    /*
    Message
     */
    @GET("/web/message-channels/{channelId}/messages")
    suspend fun getMessages(
        @Path("channelId") channelId: String,
        @Query("_page") page: Int? = null,
        @Query("_pageSize") pageSize: Int? = null,
        @Query("_orderBy") orderBy: String = "-id",
        @Query("searchTerm") searchTerm: String? = null,
        @Query("minUpdatedId") minUpdatedId: Long? = null,
        @Query("maxUpdatedId") maxUpdatedId: Long? = null
    ): Response<ContentResponse<MessageResponse>>

    /**
     * Unlike getMessages, every parameter is positional and orderBy has no default. The single
     * updatedId takes the place of the min/max pair, and a null updatedId, page or pageSize is
     * left out.
     */
    @GET("/web/message-channels/{channelId}/messages/sync")
    fun getMessagesSync(
        @Path("channelId") channelId: String,
        @Query("_page") page: Int?,
        @Query("_pageSize") pageSize: Int?,
        @Query("_orderBy") orderBy: String,
        @Query("updatedId") updatedId: Long?
    ): Single<Response<ContentResponse<MessageResponse>>>

    /**
     * The path literal already carries _orderBy=created,DESC, and Retrofit appends _page after it.
     * For example, page 1 gives attachments?_orderBy=created,DESC&_page=1, and a null page leaves
     * only the fixed sort.
     */
    @GET("/web/message-channels/{channelId}/attachments?_orderBy=created,DESC")
    suspend fun getAttachments(
        @Path("channelId") channelId: String,
        @Query("_page") page: Int?
    ): Response<ContentResponse<AttachmentResponse>>


    /**
     * The message is addressed under the sender's user path, not its channel, so deleting it needs
     * the sender id.
     */
    @DELETE("/web/users/{senderId}/messages/{messageId}")
    suspend fun deleteChatMessage(
        @Path("senderId") senderId: String,
        @Path("messageId") messageId: String
    ): Response<Void>

    /*
    Translations
     */
    @GET
    fun getTranslations(@Url url: String): Maybe<Response<List<TranslationResponse>>>

    /*
    MAINTENANCE
     */
    @GET("/web/maintenance/public")
    fun maintenanceStatus(): Maybe<Response<MaintenanceResponse>>

    /*
    TERMS
     */
    @GET("/web/terms/suitable")
    fun terms(): Single<Response<TermsResponse>>

    /*
    LANGUAGE
     */
    @GET("/web/languages")
    @JvmSuppressWildcards
    @Headers("Use-Cache: true")
    suspend fun getActiveLanguages(): Response<List<LanguagesResponse>>

    /**
     * Response<Any> lets the converter decode whatever body comes back without a fixed model, so
     * callers can rely on the status but not on a body shape.
     */
    @PUT("/web/users/{userId}/language")
    suspend fun updateUsersLanguage(
        @Path("userId") userId: String,
        @Body language: UserLanguageRequest
    ): Response<Any>

    /*
    RECOMMENDED
     */
    @GET("/web/suggestions/blog-articles")
    suspend fun getRecommendedBlogArticles(
        @Query("_pageSize") articleCount: Int,
        @Query("_offset") offset: Int?,
        @Query("_orderBy") orderBu: String,
    ): Response<RecommendedBlogArticleContentResponse>

    /*
    SENDER
     */
    @GET("/web/senders")
    suspend fun getSendersByType(
        @Query("type") type: String,
        @Query("_page") page: Int? = null,
        @Query("_pageSize") pageSize: Int? = null
    ): Response<SendersResponse>

    /**
     * _permissions is a required string on this and many sender, page, workspace and article
     * calls. The caller's value is sent unchanged as one query parameter.
     */
    @GET("/web/senders/{senderId}/apps")
    suspend fun getApps(
        @Path("senderId") senderId: String,
        @Query("_permissions") permissions: String
    ): Response<List<AppResponse>>

    /**
     * Same route as getApps plus the app id, returning one app instead of a list.
     */
    @GET("/web/senders/{senderId}/apps/{appId}")
    suspend fun getApp(
        @Path("senderId") senderId: String,
        @Path("appId") appId: String,
        @Query("_permissions") permissions: String
    ): Response<AppResponse>

    @GET("/web/senders/{senderId}")
    suspend fun getSenderById(
        @Path("senderId") senderId: String,
        @Query("_permissions") permissions: String
    ): Response<SenderItemResponse>

    /**
     * Whatever string is passed, id or slug, is encoded into the single pageId segment.
     */
    @GET("/web/pages/{pageId}")
    suspend fun getPage(
        @Path("pageId") pageIdOrSlug: String,
        @Query("_permissions") permissions: String
    ): Response<PageItemResponse>

    /**
     * Suspend overload for plain paging. _page and _offset can both be sent, and a null value
     * drops either one.
     */
    @GET("/web/pages")
    suspend fun getPageFeed(
        @Query("_page") page: Int? = null,
        @Query("_offset") offset: Int? = null,
        @Query("_pageSize") pageSize: Int? = null,
        @Query("_permissions") permissions: String
    ): Response<ContentResponse<PageItemResponse>>

    /**
     * Overload returning a Call, with required filters, searchFields and term. Nothing is sent
     * until execute or enqueue is called, and a Call runs only once; clone it to retry.
     */
    @GET("/web/pages")
    fun getPageFeed(
        @Query("_page") page: Int? = null,
        @Query("_offset") offset: Int? = null,
        @Query("filters") filters: String,
        @Query("_pageSize") pageSize: Int? = null,
        @Query("searchFields") searchFields: String,
        @Query("term") term: String
    ): Call<ContentResponse<PageItemResponse>>

    @GET("/web/workspaces/{idOrSlug}")
    suspend fun getCommunity(
        @Path("idOrSlug") idOrSlug: String,
        @Query("_permissions") permissions: String
    ): Response<CommunityItemResponse>

    /**
     * pageSize is required while page and offset default to null, so every call fixes the page
     * length.
     */
    @GET("/web/workspaces/{idOrSlug}/members")
    suspend fun getCommunityMembers(
        @Path("idOrSlug") idOrSlug: String,
        @Query("_page") page: Int? = null,
        @Query("_offset") offset: Int? = null,
        @Query("_pageSize") pageSize: Int
    ): Response<ContentResponse<CommunityMembersResponse>>

    /**
     * Search defaults are built in: 10 per page sorted by name, plus fixed aggregations and
     * searchFields sent on every call unless overridden. aggregations goes out as one comma-joined
     * value, not two parameters. filters, permissions and inclUnassignedProtected must be given.
     */
    @GET("/web/workspaces")
    suspend fun getCommunities(
        @Query("_page") page: Int? = null,
        @Query("_offset") offset: Int? = null,
        @Query("_orderBy") orderBy: String = "name",
        @Query("_pageSize") pageSize: Int = 10,
        @Query("aggregations") aggregations: String = "assignedTeams,workspaceMembership",
        @Query("searchFields") searchFields: String = "description,tagTitle,title",
        @Query("filters") filters: String,
        @Query("_permissions") permissions: String,
        @Query("inclUnassignedProtected") inclUnassignedProtected: Boolean,
    ): Response<ContentResponse<CommunityItemResponse>>

    /**
     * Mirrors getCommunities with a page size of 15 and an added term, but returns a Call, so the
     * caller can execute it synchronously or cancel it.
     */
    @GET("/web/workspaces")
    fun getCommunityFeed(
        @Query("_page") page: Int? = null,
        @Query("_offset") offset: Int? = null,
        @Query("_orderBy") orderBy: String = "name",
        @Query("_pageSize") pageSize: Int = 15,
        @Query("aggregations") aggregations: String = "assignedTeams,workspaceMembership",
        @Query("searchFields") searchFields: String = "description,tagTitle,title",
        @Query("filters") filters: String,
        @Query("_permissions") permissions: String,
        @Query("inclUnassignedProtected") inclUnassignedProtected: Boolean,
        @Query("term") term: String,
    ): Call<ContentResponse<CommunityItemResponse>>

    /**
     * Joining returns the resulting membership, while leaveCommunity below returns only a status,
     * with body() null.
     */
    @PUT("/web/workspaces/{id}/users/join")
    suspend fun joinCommunity(
        @Path("id") id: String
    ): Response<CommunityMembershipResponse>

    @PUT("/web/workspaces/{id}/users/leave")
    suspend fun leaveCommunity(
        @Path("id") id: String
    ): Response<Void>


    /**
     * A null parentId omits the parameter, so the request then names no parent.
     */
    @GET("/web/senders/{senderId}/apps/{appId}/wiki/articles/children")
    suspend fun getWikiArticles(
        @Path("senderId") senderId: String,
        @Path("appId") appId: String,
        @Query("parentId") parentId: String?,
        @Query("_permissions") permissions: String
    ): Response<List<WikiArticleResponse>>

    /**
     * Shares its URL template with getArticleDetails but decodes into WikiArticleResponse. type
     * fills the segment before /articles. Path arguments match by name, so their order differing
     * from the URL has no effect.
     */
    @GET("/web/senders/{senderId}/apps/{appId}/{type}/articles/{articleId}")
    suspend fun getWikiArticleDetails(
        @Path("type") type: String,
        @Path("senderId") senderId: String,
        @Path("appId") appId: String,
        @Path("articleId") articleId: String,
        @Query("_permissions") permissions: String
    ): Response<WikiArticleResponse>

    /**
     * Every paging value is optional and dropped when null, while permissions is always sent.
     */
    @GET("/web/senders/{senderId}/apps/{appId}/{type}/articles")
    suspend fun getArticles(
        @Path("type") type: String,
        @Path("senderId") senderId: String,
        @Path("appId") appId: String,
        @Query("_orderBy") orderBy: String?,
        @Query("_page") page: Int?,
        @Query("_pageSize") pageSize: Int?,
        @Query("_offset") offset: Int?,
        @Query("_permissions") permissions: String,
    ): Response<ContentResponse<BlogItemResponse>>

    /**
     * Same GET and arguments as getWikiArticleDetails; only the decoded type differs.
     */
    @GET("/web/senders/{senderId}/apps/{appId}/{type}/articles/{articleId}")
    suspend fun getArticleDetails(
        @Path("type") type: String,
        @Path("senderId") senderId: String,
        @Path("appId") appId: String,
        @Path("articleId") articleId: String,
        @Query("_permissions") permissions: String
    ): Response<BlogItemDetailResponse>

    /*
    TIMELINE
     */
    @GET("/web/timeline-items/new/count")
    suspend fun getNewTimelineItemsCount(
        @Query("type") timelineType: String
    ): Response<Int>

    /**
     * The result nests two wrappers, a new-items response around the usual paged content, so
     * callers unwrap both to reach the items.
     */
    @GET("/web/timeline-items/new")
    suspend fun getNewTimelineItems(
        @Query("senderId") senderId: String,
        @Query("type") type: String,
        @Query("_page") page: Int?,
        @Query("_pageSize") pageSize: Int?,
        @Query("_offset") offset: Int?,
        @Query("_permissions") permissions: String
    ): Response<NewTimelineItemsResponse<ContentResponse<TimelineItemResponse>>>

    @GET("/web/timeline-items/{id}")
    @Headers("Use-Cache: true")
    suspend fun getTimelineItem(
        @Path("id") itemId: String,
        @Query("senderId") senderId: String,
        @Query("timelineType") timelineType: String,
        @Query("_permissions") permissions: String
    ): Response<TimelineItemResponse>

    /**
     * Also sends Use-Cache. It takes no senderId, and orderBy is required.
     */
    @GET("/web/blog/newsfeed")
    @Headers("Use-Cache: true")
    suspend fun getNewsFeed(
        @Query("_orderBy") orderBy: String,
        @Query("_page") page: Int?,
        @Query("_pageSize") pageSize: Int?,
        @Query("_offset") offset: Int?,
        @Query("_permissions") permissions: String
    ): Response<ContentResponse<BlogItemResponse>>

    /**
     * Shares its paging parameters with getNewTimelineItems but returns the plain paged wrapper.
     */
    @GET("/web/timeline-items")
    suspend fun getTimeline(
        @Query("senderId") senderId: String,
        @Query("type") type: String,
        @Query("_page") page: Int?,
        @Query("_pageSize") pageSize: Int?,
        @Query("_offset") offset: Int?,
        @Query("_permissions") permissions: String
    ): Response<ContentResponse<TimelineItemResponse>>

    /**
     * The request model is the body, while _permissions travels in the query string of the same
     * POST.
     */
    @POST("/web/timeline-items")
    suspend fun createTimelineItem(
        @Body createTimelinePostRequest: CreateTimelinePostRequest,
        @Query("_permissions") permissions: String
    ): Response<TimelineItemResponse>

    /**
     * Deletion reports only through the status code.
     */
    @DELETE("/web/timeline-items/{timelineItemId}")
    suspend fun deletePost(@Path("timelineItemId") timelineItemId: String): Response<Void>

    /**
     * The fixed ?_permissions=* in the path literal is sent on every call. type and slug are
     * encoded, so a slug containing '/' is escaped rather than split into segments.
     */
    @GET("/web/{type}/{slug}?_permissions=*")
    suspend fun getTimelineItemPermission(
        @Path("type") type: String,
        @Path("slug") slug: String,
    ): Response<Any>

    /**
     * readTimelineItem below performs the same read-marking on the timeline-items path, so the
     * caller chooses the path by item kind.
     */
    @POST("/web/shares/{id}/read")
    suspend fun readShareTimelineItem(@Path("id") id: String): Response<Any>

    @POST("/web/timeline-items/{id}/read")
    suspend fun readTimelineItem(@Path("id") timelineItemId: String): Response<Any>

    /*
    LIKES
     */
    @GET("/web/like-targets/{type}/{id}/likes")
    suspend fun getLikes(
        @Path("type") type: String,
        @Path("id") id: String,
        @Query("_page") page: Int?,
        @Query("_pageSize") pageSize: Int?,
        @Query("_offset") offset: Int?,
        @Query("_orderBy") orderBy: String,
    ): Response<ContentResponse<LikeItemResponse>>

    /**
     * Batch overload, unlike the paged getLikes above. Each id becomes a repeated parameter, so
     * [a, b] becomes ids=a&ids=b, and the reply maps each id to its count. An empty list sends no
     * ids parameter.
     */
    @GET("/web/like-targets/{targetType}")
    @JvmSuppressWildcards
    @Headers("Use-Cache: true")
    suspend fun getLikes(
        @Path("targetType") targetType: String,
        @Query("senderId") senderId: String,
        @Query("ids") ids: List<String>
    ): Response<Map<String, LikeCountResponse>>

    /**
     * POST adds the sender's like and returns the new count. dislikeItem removes it with DELETE on
     * the same path.
     */
    @POST("/web/like-targets/{targetType}/{targetId}/likes/{senderId}")
    suspend fun likeItem(
        @Path("targetType") targetType: String,
        @Path("targetId") targetId: String,
        @Path("senderId") senderId: String
    ): Response<LikeCountResponse>

    @DELETE("/web/like-targets/{targetType}/{targetId}/likes/{senderId}")
    suspend fun dislikeItem(
        @Path("targetType") targetType: String,
        @Path("targetId") targetId: String,
        @Path("senderId") senderId: String
    ): Response<LikeCountResponse>

    /*
    COMMENTS
     */
    @GET("/web/comments/{targetType}")
    @JvmSuppressWildcards
    @Headers("Use-Cache: true")
    suspend fun getComments(
        @Path("targetType") targetType: String,
        @Query("senderId") senderId: String,
        @Query("ids") ids: List<String>,
        @Query("_page") page: Int?,
        @Query("_orderBy") orderBy: String,
        @Query("_offset") offset: Int?,
        @Query("_pageSize") pageSize: Int = 3,
        @Query("_permissions") permissions: String
    ): Response<Map<String, ContentResponse<CommentResponse>>>

    /**
     * As in createTimelineItem, the request model is the body and _permissions goes in the query.
     */
    @POST("/web/comments")
    suspend fun postComment(
        @Query("_permissions") permissions: String,
        @Body postCommentRequest: PostCommentRequest
    ): Response<CommentResponse>

    /**
     * Success is read from the status alone, since body() is null.
     */
    @DELETE("/web/comments/{commentId}")
    suspend fun deleteComment(
        @Path("commentId") commentId: String,
        @Query("_permissions") permissions: String
    ): Response<Void>

    /*
    SETTINGS
     */
    @GET("/web/settings")
    suspend fun settings(): Response<SettingsResponse>

    /*
    FEATURES
     */
    @GET("/web/features")
    suspend fun getFeatures(): Response<FeaturesResponse>

    /*
    CAPABILITIES
     */
    @GET("/web/capabilities")
    suspend fun capabilities(): Response<CapabilitiesResponse>

    /*
    POST_MESSAGE
     */
    @POST("/web/message-channels/{channelId}/messages")
    suspend fun postSingleMessage(
        @Path("channelId") channelId: String,
        @Body sendMessageRequest: SendMessageRequest
    ): Response<MessageResponse>

    /*
    PUSH
     */
    @POST("/web/users/{userId}/pushappinstallations")
    suspend fun registerDeviceAsync(
        @Path("userId") userId: String,
        @Body request: RegisterDeviceRequest,
    ): Response<Void>

    /**
     * RxJava twin of registerDeviceAsync, with the same path and body; registerDeviceAsync above
     * is the suspend form.
     */
    @POST("/web/users/{userId}/pushappinstallations")
    fun registerDevice(
        @Path("userId") userId: String,
        @Body request: RegisterDeviceRequest
    ): Single<Response<Void>>

    /**
     * typeNames becomes one typeNames parameter per entry. orderBy is required, while null page or
     * pageSize are dropped.
     */
    @GET("/web/notifications")
    suspend fun getNotifications(
        @Query("typeNames") typeNames: List<String>,
        @Query("_page") page: Int?,
        @Query("_pageSize") pageSize: Int?,
        @Query("_orderBy") orderBy: String
    ): Response<ContentResponse<NotificationResponse>>

    /**
     * The clicked request is the body, and the notification is returned as stored after the
     * update.
     */
    @PUT("/web/notifications/{id}")
    suspend fun markSingleNotificationAsClicked(
        @Path("id") notificationId: String,
        @Body clicked: NotificationClickedRequest
    ): Response<NotificationResponse>

    /**
     * Takes the same typeNames list as getNotifications. An empty list sends no typeNames
     * parameter at all.
     */
    @PUT("/web/notifications/action/mark-seen")
    suspend fun markAllNotificationsAsSeen(@Query("typeNames") typeNames: List<String>): Response<NotificationStatusResponse>

    /**
     * Differs from mark-seen only in the action segment.
     */
    @PUT("/web/notifications/action/mark-clicked")
    suspend fun markAllNotificationsAsClicked(@Query("typeNames") typeNames: List<String>): Response<NotificationStatusResponse>

    /**
     * selector=TYPE_NAMES is fixed in the path literal, so this call takes no arguments.
     */
    @GET("/web/notifications/status?selector=TYPE_NAMES")
    suspend fun getNotificationsStatus(): Response<NotificationStatusResponse>

    /*
    LINK PREVIEW
     */
    @POST("/web/web-previews")
    suspend fun generateLinkPreviews(@Body body: LinkPreviewsPostRequest): Response<List<LinkPreviewResponse>>

    /*
    UPLOAD
     */
    @POST("/web/uploads/temp")
    suspend fun uploadFile(@Body multipartBody: MultipartBody): Response<UploadResponse>

    /**
     * clientType is required, and the list returned is not paged.
     */
    @GET("/web/landing-pages")
    suspend fun getLandingPages(@Query("clientType") clientType: String): Response<List<LandingPage>>

    /**
     * The x-coyo-token header is passed per call, so each analytics request carries whatever value
     * the caller supplies. The whole items list is serialized as one body.
     */
    @POST("/web/analytics/consumptions/user-reached")
    suspend fun analyticsUserReached(
        @Header("x-coyo-token") xCoyoToken: String,
        @Body items: List<AnalyticsSendRequest>
    ): Response<Void>


    /**
     * Same header and body shape as analyticsUserReached; only the event path differs.
     */
    @POST("/web/analytics/consumptions/entity-visited")
    suspend fun analyticsEntityVisited(
        @Header("x-coyo-token") xCoyoToken: String,
        @Body items: List<AnalyticsSendRequest>
    ): Response<Void>

    /**
     * Returns a raw ResponseBody, which the caller should close once it has been read.
     */
    @POST("/web/analytics/consumptions/user-activity")
    suspend fun saveTimeTracking(
        @Header("x-coyo-token") xCoyoToken: String,
        @Body items: List<TimeTrackingRequest>
    ): Response<ResponseBody>

    /**
     * Both token calls decode JwtResponse from different paths and take no parameters.
     */
    @GET("/web/authorization/token")
    suspend fun getJWTToken(): Response<JwtResponse>

    @GET("/web/magic-link")
    suspend fun getMagicLinkToken(): Response<JwtResponse>

    /*
  WiDGETS
   */

    @GET("/web/widget-layouts/{id}")
    suspend fun getWidgetLayout(
        @Path("id") landingPageOrContentAppId: String,
        @Query("parentId") parentId: String,
        @Query("includeWidgets") includeWidgets: Boolean,
        @Query("parentType") parentType: String,
    ): Response<WidgetLayoutResponse>

    /**
     * A null count omits the parameter.
     */
    @GET("/web/widgets/latest-files")
    suspend fun getLatestFiles(
        @Query("appId") appId: String,
        @Query("count") filesCount: Int?
    ): Response<LatestFilesResponse>

    /**
     * Same query pair as getLatestFiles, but decoded into wiki widget items.
     */
    @GET("/web/widgets/wiki/latest")
    suspend fun getLatestWikiArticles(
        @Query("appId") appId: String,
        @Query("count") filesCount: Int?
    ): Response<List<WikiArticleWidgetDataResponse>>

    /**
     * Keyed by widget id rather than app id, unlike the neighbouring widget reads.
     */
    @GET("/web/widgets/download/{widgetId}/files")
    suspend fun getDownloadFiles(
        @Path("widgetId") widgetId: String,
    ): Response<DownloadWidgetDataResponse>

    /**
     * Reads via POST because the selection travels in LatestBlogArticleListRequest as the body,
     * not as query parameters.
     */
    @POST("/web/widgets/blog/latest")
    suspend fun getLatestBlogArticles(
        @Body latestBlogArticleRequest: LatestBlogArticleListRequest
    ): Response<List<LatestBlogArticleResponse>>

    /**
     * Fetches one article into the same type that getLatestBlogArticles returns in its list.
     */
    @GET("/web/widgets/blogarticle/article/{articleId}")
    suspend fun getBlogArticleForWidget(
        @Path("articleId") articleId: String,
    ): Response<LatestBlogArticleResponse>

    @GET("/web/widgets/wikiarticle/article/{articleId}")
    suspend fun getWikiArticleForWidget(
        @Path("articleId") articleId: String
    ): Response<WikiArticleWidgetDataResponse>

    @GET("/web/files/external/{id}/metadata")
    suspend fun getExternalFileMetadata(
        @Path("id") id: String
    ): Response<ExternalFileMetaDataResponse>

    /*
    Widget files
    */
    @GET("/web/senders/{senderId}/files/{fileId}")
    suspend fun getFileDetails(
        @Path("senderId") senderId: String,
        @Path("fileId") fileId: String,
        @Query("_permissions") permissions: String
    ): Response<FileDetailsResponse>

    /**
     * _orderBy is declared twice, so orderBy and _orderBy are both sent as separate _orderBy
     * parameters in declaration order, for example _orderBy=x&_orderBy=y. parentId and permissions
     * are required.
     */
    @GET("/web/senders/{senderId}/files")
    suspend fun getFiles(
        @Path("senderId") senderId: String,
        @Query("_orderBy") orderBy: String,
        @Query("_orderBy") _orderBy: String,
        @Query("_page") page: Int?,
        @Query("parentId") parentId: String,
        @Query("_permissions") permissions: String,
        @Query("_pageSize") pageSize: Int?,
    ): Response<ContentResponse<FileDetailsResponse>>

    /**
     * Each id becomes a repeated ids parameter, and the reply maps each id to its contact.
     */
    @GET("/web/senders/{senderId}/file/authors/{appId}")
    suspend fun getAuthors(
        @Path("senderId") senderId: String,
        @Path("appId") appId: String,
        @Query("ids") ids: List<String>
    ): Response<Map<String, ContactResponse>>

    /**
     * The hyphenated placeholder fills the segment after /web, so filterType selects which /all
     * list is returned.
     */
    @GET("/web/{filter-type}/all")
    suspend fun getFilters(
        @Path("filter-type") filterType: String
    ): Response<List<SearchFilterResponse>>

    @GET("/web/users/{userId}/subscriptions")
    @JvmSuppressWildcards
    fun getSubscriptionsSynchronously(
        @Path("userId") userId: String,
        @Query("targetIds") targetIds: List<String>
    ): Call<List<SubscriptionsResponse>>

    /**
     * Subscription
     */

    @GET("/web/users/{userId}/subscriptions")
    suspend fun getSubscriptions(
        @Path("userId") userId: String,
        @Query("targetIds") targetIds: List<String>
    ): Response<List<SubscriptionsResponse>>

    /**
     * subscribeToTarget and addSubscription below send the identical POST with the same body and
     * decode the same result.
     */
    @POST("/web/users/{userId}/subscriptions")
    suspend fun subscribeToTarget(
        @Path("userId") userId: String,
        @Body subscription: Subscription
    ): Response<SubscriptionsResponse>

    /**
     * The target is named in the query, not the path or body. This version decodes any body as
     * Any.
     */
    @DELETE("/web/users/{userId}/subscriptions")
    suspend fun unsubscribeFromTarget(
        @Path("userId") userId: String,
        @Query("targetId") targetId: String
    ): Response<Any>

    @POST("/web/users/{userId}/subscriptions")
    suspend fun addSubscription(
        @Path("userId") userId: String,
        @Body subscription: Subscription
    ): Response<SubscriptionsResponse>

    /**
     * Identical DELETE to unsubscribeFromTarget. The Void type means only the status is checked.
     */
    @DELETE("/web/users/{userId}/subscriptions")
    suspend fun deleteSubscription(
        @Path("userId") userId: String,
        @Query("targetId") targetId: String,
    ): Response<Void>
}
