/*
 * Splits the app's network setup into three Koin modules: networkModule holds the interceptors,
 * the named HTTP clients and the API, cookie and fetch factories; repositoryModule holds the
 * repositories and interactors; moshiModule holds Moshi and its named JSON adapters. Every entry
 * is a single, so each binding is created on its first lookup and then shared. Koin resolves
 * dependencies when they are requested, so the order of entries does not decide the order in which
 * they are built. The file-wide UNCHECKED_CAST suppression covers the casts to Definition in the
 * two later modules.
 */
@file:Suppress("UNCHECKED_CAST")

package app.di.definitions

import app.network.interceptor.CacheMaxStaleInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.core.definition.Definition
import com.squareup.moshi.JsonAdapter
import app.network.interactors.LinkPreviewInteractor
import app.network.interactors.MediaPartFactory
import app.network.HttpClientFactory as ClientChains

/**
 * The network core: Moshi and its JSON adapters, the interceptors and OkHttp clients, the two
 * Retrofit interfaces, and the repositories built on them. Qualified entries are looked up by the
 * same name elsewhere.
 */
object RetrofitModule {

    /**
     * A lookup by name must use exactly the qualifier string given here.
     */
    val networkModule = module {
        single(definition = trafficStatsInterceptor)
        single(definition = HostRewriteInterceptorDefinition)
        // SessionPreferences must be bound by the time this interceptor is first resolved.
        single(definition = ServerSwitchInterceptorProvider)
        single(definition = appLoggingInterceptor)
        single(definition = CrashReportingInterceptorDefinition)
        single(definition = UrlLoggingInterceptorDefinition)
        single(definition = LinkHandler)
        single(definition = OfflineCacheInterceptorDefinition)
        // This is the only inline lambda in the module; like the entry above it, it needs Koin
        // started with an Android context.
        single { CacheMaxStaleInterceptor(androidContext()) }
        single(definition = ClientHeaderInterceptorFactory)
        single(definition = ErrorResponseInterceptorFactory)
        single(definition = CsrfTokenInterceptorDefinition)
        single(definition = webSessionInterceptorDefinition)
        // Resolves five dependencies by type, and one of them is the TokenRefresher registered on
        // the next line.
        single(definition = TokenAuthInterceptorDefinition)
        // Registered here because the token interceptor above depends on it.
        single(definition = tokenRefresherDefinition)
        // BaseHttpClient carries the interceptors every client shares; the others extend it.
        single(named("BaseHttpClient"), definition = OkHttpClientFactory(60L))
        // These two clients come from HttpClientFactory entries, imported under the ClientChains
        // alias.
        single(named("OnboardHttpClient"), definition = ClientChains.BASIC_CLIENT)
        single(named("TokenHttpClient"), definition = ClientChains.FULL_CLIENT)
        // Extends BaseHttpClient with three interceptors and a 10-second ping interval.
        single(named("SocketHttpClient"), definition = SocketHttpClientDefinition)
        single(definition = CoyoApiFactory)
        single(definition = OnboardApiFactory)
        single(definition = CookieManagerFactory)
        single(definition = FetchDownloaderFactory)
    }

    /**
     * Several entries in this module resolve the binding named "ApiDispatcher".
     */
    val repositoryModule = module {
        single(definition = pageRepositoryDefinition)
        single(definition = AnalyticsEventRepositoryDefinition)
        single(definition = AppsApiHolderDefinition)
        single(definition = commentsInteractorDefinition)
        single(definition = contactSyncTaskDefinition)
        single(definition = ConversationRepositoryDefinition)
        single(definition = NewsLikesRepositoryDefinition)
        single(definition = AttachmentRepositoryDefinition)
        single(definition = CommentableRepositoryDefinition)
        single(definition = FileDetailsRepositoryDefinition)
        // Needs the OnboardApiInterface and SessionPreferences bindings.
        single(definition = OnboardInteractorDefinition)
        single(definition = HomepageRepositoryDefinition)
        // Resolves the timeline and commentable repositories by type, along with the API, the
        // error handler and the preferences.
        single(definition = timelineInteractorDefinition)
        single(definition = TimeTrackingRepositoryFactory)
        // The cast changes only the static type given to single(); it is unchecked at runtime.
        single(definition = LinkPreviewInteractorDefinition as Definition<LinkPreviewInteractor>)
        single(definition = MediaPartFactoryDefinition as Definition<MediaPartFactory>)
        single(definition = FileUploadInteractorDefinition)
        single(definition = NewsRepositoryDefinition)
    }

    /**
     * Adapter factories such as TimelineLikeResponseAdapterFactory read the unqualified Moshi
     * binding registered first here.
     */
    val moshiModule = module {
        single(definition = MoshiProvider)
        single(named("JsonAdapterErrorResponse"), definition = ErrorResponseAdapterProvider)
        single(named("JsonAdapterFirebasePayload"), definition = FirebasePayloadAdapterProvider)
        // SettingsManagerDefinition resolves this adapter by this exact name.
        single(named("JsonAdapterSectionResponseList"), definition = SectionResponseAdapterFactory)
        single(named("JsonAdapterWebSocketResponse"), definition = webSocketResponseDefinition)
        single(named("JsonAdapterWebSocketMessageCreatedResponse"), definition = webSocketMessageCreatedDefinition)
        single(named("JsonAdapterWebSocketChannelStatusUpdatedResponse"), definition = webSocketChannelStatusDefinition)
        single(named("JsonAdapterWebSocketChannelUpdatedResponse"), definition = ChannelUpdatedAdapterFactory)
        single(named("JsonAdapterWebSocketChannelLeaveResponse"), definition = WebSocketChannelLeaveAdapterFactory)
        single(named("JsonAdapterWebSocketPreviewStatusResponse"), definition = PreviewStatusAdapterFactory)
        single(named("JsonAdapterWebSocketCommentCreated"), definition = CreatedCommentAdapterDefinition)
        single(named("JsonAdapterWebSocketCommentUpdated"), definition = UpdatedCommentAdapterDefinition)
        single(named("JsonAdapterWebSocketCommentDeleted"), definition = CommentDeletedAdapterDefinition)
        single(named("JsonAdapterWebSocketCommentReported"), definition = CommentReportedAdapterDefinition)
        single(named("JsonAdapterWebSocketLikeResponse"), definition = TimelineLikeResponseAdapterFactory)
        single(named("JsonAdapterWebSocketCommentLikeResponse"), definition = CommentLikeAdapter)
        single(named("JsonAdapterWebSocketTimelineItemUpdated"), definition = TimelineLikeAdapter)
        single(named("JsonAdapterWebSocketTimelineItemDeleted"), definition = TimelineDeletedAdapter)
        // The cast registers this entry under JsonAdapter<*>, so only its qualifier tells it apart
        // from the other adapters.
        single(named("JsonAdapterWebSocketTimelineItemReported"), definition = ItemReportedAdapterFactory as Definition<JsonAdapter<*>>)
        single(named("JsonAdapterWebSocketNotificationRaised"), definition = NotificationResponseAdapterDefinition)
        single(named("JsonAdapterWebSocketTimelineItemCreated"), definition = ItemCreatedAdapterFactory as Definition<JsonAdapter<*>>)
        single(named("JsonAdapterWebSocketFileLikeResponse"), definition = FileLikeResponseAdapterFactory)
        // The JS bridges (JsBridge) read the pages' messages with this adapter.
        single(named("JsonAdapterScriptMessage"), definition = ScriptMessageAdapterFactory)
        // Registered without a qualifier, like MoshiProvider.
        single(definition = SocketAdapterFactory)
    }
}
