package app.di.definitions

import app.util.ImageCompressor2
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Definitions resolve lazily by type on first request, so their order here does not matter, but a
 * dependency cycle fails at resolution.
 */
val systemModule =
    module {
        single(definition = ContentResolverProvider)
        single(definition = SharedPreferencesFactory)
        single(definition = ResourcesDefinition2)
        single(definition = Preferences)
        single(definition = NetworkStackFactory)
        single(definition = AnalyticsProvider)
        single(definition = ContextHolderFactory)
        single(definition = RemoteDataSourceProvider)
        // Out until in the build: PreviewUrlBuilder, written once PreviewManager (app.sync) is in.
        // single(definition = SessionPairDefinition)
        single(definition = urlFormatterDefinition)
        single(definition = ImageLoaderDefinition)
        // Out until in the build: ContactImageLoader (app.contact.image).
        // single(definition = SyncManagerFactory)
        // Out until in the build: FileUploader (app.sync).
        // single(definition = ChatServiceFactory)
        // Out until in the build: ContextAwareModule (app.startup).
        // single(definition = SessionStorageFactory)
        // Out until in the build: FileTransferManager (app.sync).
        // single(definition = SyncRepositoryDefinition)
        single(definition = DefaultSettingsDefinition)
        // Out until in the build: FileStorage (app.sync), CoyoApplication.
        // single(definition = ContentResolverDefinition)
        single(definition = SimpleStoreDefinition)
        single(definition = AppConfigDefinition)
        single(definition = RemoteDataSource)
        // Out until in the build: DownloadUrlMatcher (app.webbridge).
        // single(definition = DefaultProvider)
        // Out until in the build: DownloadHandler (app.webbridge), CoyoApplication.
        // single(definition = LikeRepositoryFactory)
        // Out until in the build: ChannelPrefs (app.channel).
        // single(definition = ProfileRepositoryDefinition)
        single(definition = ActivityRepositoryFactory)
        single(definition = Resources)
        single(definition = CacheResources)
        single(definition = WrappedStoreFactory)
        // Out until in the build: NotificationCanceller (app.channel.ui).
        // single(definition = UserServiceFactory)
        // Registered under a qualifier, so it is reachable only with named("CacheDirectory"); an
        // unqualified get() of the same type will not find it.
        single(named("CacheDirectory"), definition = CacheDirectoryProvider)
        single(definition = ZipFilesFactory)
        // The bind makes this one instance resolvable both as its own type and as
        // ImageCompressor2, so both lookups share it.
        single(definition = ImageCompressorDefinition) bind ImageCompressor2::class
        // Out until in the build: NotificationFactory (app.notification).
        // single(definition = ServicePairDefinition)
        // Out until in the build: AppLifecycleObserver needs ModelSyncer and FileUploader
        // (app.sync).
        // single(definition = FeedDependencyDefinition)
        single(definition = defaultFormatterDefinition)
        // Out until in the build: MessageSenderScope needs MessageDaoWrapper (app.contact.sync).
        // single(definition = messageSenderScopeDefinition)
        // Out until in the build: SettingsManager (app.sync).
        // single(definition = ConversationRepositoryFactory)
        // Out until in the build: PermissionManager (app.sync).
        // single(definition = OnboardingServiceFactory)
        // Out until in the build: AnalyticsTracker (app.notification).
        // single(definition = AnalyticsTrackerFactory)
        single(definition = ContextDefinition)
        // Out until in the build: CommentRepository: no caller names its members or argument types.
        // single(definition = CommentRepositoryDefinition)
        // Out until in the build: WebSocketTopicManager (app.sync).
        // single(definition = LogWrapperDefinition)
        // Out until in the build: FirebaseMessageParser (app.notification).
        // single(definition = FirebasePayloadAdapterDefinition)
        single(definition = DefaultRepositoryFactory)
        single(definition = SimpleRepositoryProvider)
        // Out until in the build: PreviewManager (app.sync).
        // single(definition = PreviewManagerFactory)
        single(definition = TimelineRepositoryFactory)
        single(definition = DummyServiceFactory)
        // Out until in the build: StorageCleanup (app.storage.cleanup).
        // single(definition = DbRepository)
        single(definition = Logger)
        // Unlike every other entry, this is a factory, so each request builds a new instance from
        // the current singletons instead of reusing one.
        // Out until in the build: LogoutManager (app.logout).
        // factory(definition = SessionRepositoryFactory)
    }

val featureModule =
    module {
        single(definition = glideRequestsDefinition)
        single(definition = markdownRendererDefinition)
        single(definition = routerConfigurationDefinition)
        single(definition = RouterDefinition)
    }
