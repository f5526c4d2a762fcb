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
        single { ContentResolverProvider(get()).provide() }
        single { SharedPreferencesFactory(get()).create() }
        single { ResourcesDefinition(get()).create() }
        single { PreferencesDefinition(get()).create() }
        // named(IO) picks the definition registered under that qualifier, not an unqualified one
        // of the same type.
        single { NetworkStackFactory(get(), get(), get(named(IO))).create() }
        single { AnalyticsProvider(get()).provide() }
        single { ContextHolderFactory().create() }
        single { UseCaseFactory(get(), get(), get()).create() }
        single { PreviewUrlBuilderDefinition(get(), get(), get()).invoke() }
        single { ImageUrlFormatterDefinition(get(), get(), get()).invoke() }
        single { ImageLoaderDefinition(get()).create() }
        single { ContactImageLoaderDefinition(get()).create() }
        single { FileUploadFactory(get(), get(named(IO)), get(), get(), get()).create() }
        single { ContextAwareComponentFactory(get()).create() }
        single { FileTransferManagerFactory(get(), get()).create() }
        single { MimeTypeGuesserDefinition(get(), get()).invoke() }
        single { FileStorageDefinition(get(), get()).invoke() }
        single { UniqueIdGeneratorDefinition().invoke() }
        single { FeatureFlagsDefinition(get(), get(named(IO)), get()).invoke() }
        single { RemoteDataSourceDefinition(get(), get()).invoke() }
        single { DownloadUrlMatcherDefinition().invoke() }
        single { DownloadHandlerDefinition(get(), get(), get(), get()).invoke() }
        single { SharedPrefsHolderDefinition(get()).invoke() }
        single { ContactMatcherDefinition(get()).invoke() }
        single { NotificationTextRendererDefinition(get(), get()).invoke() }
        single { CacheResourceProviderDefinition(get()).invoke() }
        single { TimeFormatterDefinition(get()).invoke() }
        single { NotificationCancellerDefinition(get()).invoke() }
        // Registered under a qualifier, so it is reachable only with named("CacheDirectory"); an
        // unqualified get() of the same type will not find it.
        single(named("CacheDirectory")) { CacheDirectoryProvider(get()).provide() }
        single { ZipFilesDefinition(get()).invoke() }
        // The bind makes this one instance resolvable both as its own type and as
        // ImageCompressor2, so both lookups share it.
        single { ImageCompressorDefinition(get(), get(named(IO)), get(), get()).invoke() } bind ImageCompressor2::class
        single { NotificationFactoryDefinition(get(), get(), get()).invoke() }
        single { AppLifecycleObserverDefinition().invoke() }
        single { ActiveChannelDefinition().invoke() }
        single { MessageSenderScopeDefinition().invoke() }
        single { SettingsManagerDefinition(get(), get(), get()).invoke() }
        single { PermissionManagerDefinition(get()).invoke() }
        single { AnalyticsTrackerDefinition().invoke() }
        single { ContextResourcesHolderDefinition().invoke() }
        single { CommentRepositoryDefinition().invoke() }
        single { WebSocketTopicManagerDefinition(get()).invoke() }
        single { FirebaseMessageParserDefinition(get()).invoke() }
        single { LengthValidatorDefinition(get()).invoke() }
        single { SimpleRepositoryDefinition(get()).invoke() }
        single { ChatRepositoryDefinition(get(), get(), get(), get()).invoke() }
        single { MessagingDependenciesDefinition(get(), get(), get(), get()).invoke() }
        single { LikeRefreshStateDefinition().invoke() }
        single { StorageCleanupDefinition(get()).invoke() }
        single { DispatcherProviderDefinition().invoke() }
        // Unlike every other entry, this is a factory, so each request builds a new instance from
        // the current singletons instead of reusing one.
        factory { LogoutManagerDefinition(get(), get(), get(), get()).invoke() }
    }

val featureModule =
    module {
        single { MarkdownImageLoaderDefinition(get()).create() }
        single { MarkdownRendererDefinition(get(), get(), get()).invoke() }
        single { HttpClientBuilderDefinition(get()).invoke() }
        single { RouterDefinition().invoke() }
    }
