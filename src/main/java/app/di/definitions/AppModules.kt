/*
 * Declares the Koin dependency graph in three modules: systemModule, featureModule and appModules,
 * whose body comes from AppModuleConfig. Most entries hand Koin a definition value declared
 * elsewhere, while a few inline lambdas resolve their constructor arguments by type through get().
 * Each single entry yields one shared instance per Koin container, built on first request because
 * createdAtStart keeps its default, whereas the factory entry builds a fresh object on every
 * request. Lookups resolve when requested, so declaration order does not matter, but every
 * requested type must be declared in some loaded module.
 */
package app.di.definitions

import app.util.ImageCompressor
import app.ui.error.ErrorHandler
import com.quaranix.messenger.android.io.network.ConnectionManager
import com.quaranix.messenger.android.io.network.KeepAliveManager
import com.quaranix.messenger.android.io.network.WebSocketConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * With createdAtStart unset, a definition that fails surfaces only when something first requests
 * its type, not when Koin starts.
 */
val systemModule =
    module {
        single(definition = ContentResolverProvider)
        single(definition = SharedPreferencesFactory)
        single(definition = AndroidResourcesDefinition)
        single(definition = sessionPreferencesDefinition)
        single(definition = ErrorStateHandlerDefinition)
        single(definition = AnalyticsProvider)
        single(definition = WebSocketConnectionDefinition)
        // What WebSocketService injects: the socket URL's session, the network and keep-alive watchers
        single { WebSocketConfig(get()) }
        // androidContext() throws unless an Android context was supplied when Koin was started,
        // and that holds for the ErrorHandler entry below as well.
        single { ConnectionManager(androidContext(), get()) }
        single { KeepAliveManager(get()) }
        single { ErrorHandler(androidContext()) }
        single(definition = PreviewManagerFactory)
        single(definition = PreviewUrlBuilderDefinition)
        single(definition = urlFormatterDefinition)
        single(definition = MarkwonThemeDefinition)
        single(definition = ContactImageLoaderDefinition)
        single(definition = FileUploaderDefinition)
        single(definition = ContextAwareModuleDefinition)
        single(definition = FileTransferManagerDefinition)
        single(definition = MimeTypeGuesserDefinition)
        single(definition = FileStorageDefinition)
        single(definition = UniqueIdGeneratorDefinition)
        single(definition = FeatureFlagsDefinition)
        single(definition = RemoteDataSourceProvider)
        single(definition = repositoryDependenciesDefinition)
        single(definition = DownloadUrlMatcherDefinition)
        single(definition = DownloadHandlerDefinition)
        single(definition = ChannelPrefsDefinition)
        single(definition = ContactMatcherDefinition)
        single(definition = notificationTextRendererDefinition)
        single(definition = dayRendererDefinition)
        single(definition = TimeFormatterDefinition)
        single(definition = NotificationCancellerDefinition)
        // Only lookups that carry named("CacheDirectory") reach this definition, because an
        // unqualified get() for the same type does not match a qualified entry.
        single(named("CacheDirectory"), definition = CacheDirectoryProvider)
        single(definition = ZipFilesFactory)
        // The bind makes this one instance resolvable both as its own type and as
        // ImageCompressor, so both lookups share it.
        single(definition = ImageCompressorDefinition) bind ImageCompressor::class
        single(definition = NotificationFactoryDefinition)
        single(definition = AppLifecycleObserverDefinition)
        single(definition = activeChannelDefinition)
        single(definition = messageSenderScopeDefinition)
        single(definition = SettingsManagerDefinition)
        single(definition = PermissionManagerDefinition)
        single(definition = AnalyticsTrackerFactory)
        single(definition = ContextResourcesHolderDefinition)
        // Out: app.sync.CommentRepository is in no file of the tree and nothing asks Koin for it.
        // single(definition = CommentRepositoryDefinition)
        single(definition = WebSocketTopicManagerDefinition)
        single(definition = FirebaseMessageParserDefinition)
        single(definition = LengthValidatorDefinition)
        single(definition = SimpleRepositoryProvider)
        single(definition = widgetRepositoryDefinition)
        // The screens ask for the widget repository by its interface.
        single<app.repository.WidgetRepository> { get<app.widget.repository.WidgetRepositoryImpl>() }
        single(definition = MessagingDependenciesDefinition)
        single(definition = RefreshTriggersDefinition)
        single(definition = storageCleanupDefinition)
        single(definition = dispatcherProviderDefinition)
        // As a factory, each injection gets a new instance, so nothing it holds is shared between
        // callers.
        factory(definition = LogoutManagerDefinition)
    }

/**
 * Kept apart from systemModule, yet definitions in either can get() types from the other once both
 * are loaded.
 */
val featureModule =
    module {
        single(definition = glideRequestsDefinition)
        single(definition = markwonBuilderDefinition)
        single(definition = markwonDefinition)
        single(definition = MarkwonEditorDefinition)
    }

// createdAtStart and override keep their defaults
val appModules = module(moduleDeclaration = AppModuleConfig)
