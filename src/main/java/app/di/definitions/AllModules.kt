/*
 * Collects the application's Koin modules into two lists on one singleton: coreModules for
 * infrastructure such as system services, executors, databases, Retrofit networking, repositories,
 * Moshi and the syncers, and featureModules for per-screen and per-feature definitions. Each entry
 * is a Module value declared elsewhere, referenced either as a top-level val or as a member of an
 * object. Nothing here starts Koin or loads a module, so the code that starts Koin decides which
 * of the two lists it passes in and in what order.
 */
package app.di.definitions

import org.koin.core.module.Module
import app.home.news.ViewModelModule
import app.home.channellist.ChannelModule
import app.creategroup.channel.CreateGroupModule
import app.login.webview.WebLoginModule
import app.settings.language.SettingsModule
import app.home.menu.di.MenuModule
import app.settings.language.LanguageModule
import app.security.di.SecurityModule
import app.feedback.culturecards.FeedbackModule
import app.contactdetails.ContactDetailsModule
import app.home.timeline.TimelineModule
import app.home.notifications.NotificationsModule
import app.feature.home.HomeModule
import app.logout.EnforceAppUpdateKoinModule
import app.channelgroup.members.ManageContactsModule
import app.createchannel.group.selection.CreateGroupChannelModules
import app.channelcreate.PresenterModule
import app.timeline.createitem.di.CreateTimelineItemModule
import app.likes.inject.LikesModule
import app.communities.list.CommunitiesRepositoryModule
import app.search.filters.SearchModule
import app.documents.DocumentsAppModule
import app.feature.onboard.sso.SsoModule
import app.home.contacts.ContactsModule
import app.terms.web.termsModule
import app.channel.ui.channelModule
import app.security.di.PasswordModule
import app.home.about.di.aboutModule
import app.main.di.mainModule
import app.photo.details.PhotoDetailsModule
import app.onboarding.onBoardingModule
import app.evtaria.evtaRiaModule
import app.allapps.appsModule
import app.home.news.commentsModule
import app.home.news.storeModule
import app.timeline.details.timelineDetailsModule
import app.fileDetails.fileDetailsModule
import app.contactlist.creategroup.selectedContactsModule
import app.sharereceiver.ShareReceiverModule
import app.communities.list.communityDetailsModule
import app.communities.list.communityInfoModule
import app.communities.list.CommunitiesModule
import app.allapps.otherAppsModule
import app.wiki.article.wikiFragmentModule
import app.wiki.article.wikiModule

/**
 * Both lists are built once, when AllModules is first accessed, and then shared for the life of
 * the process. A new module's definitions can only be resolved if its Module value is added to one
 * of these lists or loaded by some other path. Entries that share a simple name must stay fully
 * qualified, so that the intended package's module is the one referenced.
 */
object AllModules {
/**
 * The list mixes top-level module vals, such as systemModule, databaseModule and the syncerModule
 * declared in this package, with modules held on objects, such as the three RetrofitModule
 * members. featureModule and appModules here are separate values from the featureModules list
 * below. List order is the order in which a caller that loads this list hands the modules to Koin.
 */
val coreModules = listOf(
    systemModule,
    app.modules.appModule,
    ExecutorsModule.module,
    ServicesModule.module,
    databaseModule,
    roomDatabaseModule,
    RetrofitModule.networkModule,
    RetrofitModule.repositoryModule,
    RetrofitModule.moshiModule,
    syncerModule,
    featureModule,
    appModules,
)

/**
 * Per-feature modules. ContactsModule, EvtaRiaModule and ChannelMembersModule exist in
 * several packages, so keep the package prefixes when editing to pick the intended one.
 */
val featureModules = listOf(
    ViewModelModule.appModule,
    ChannelModule.channelModule,
    // The news screen's scope (NewsScreenModuleDefinition).
    app.di.definitions.newsScreenModule,
    ContactsModule.fullInstance,
    ContactsModule.basicInstance,
    termsModule,
    channelModule,
    CreateGroupModule.module,
    app.channelcreate.ContactsModule.module,
    WebLoginModule.webLoginModule,
    SettingsModule.module,
    MenuModule.menuModule,
    LanguageModule.module,
    SecurityModule.securityModule,
    PasswordModule,
    aboutModule,
    mainModule,
    PhotoDetailsModule.photoModule,
    onBoardingModule,
    FeedbackModule.feedbackModule,
    evtaRiaModule,
    app.evtaria.detail.EvtaRiaModule.module,
    appsModule,
    ContactDetailsModule.koinModule,
    commentsModule,
    // Out: no HomeFeedModule is in the tree (every other home module is listed here).
    // HomeFeedModule.module,
    storeModule,
    TimelineModule.timelineModule,
    NotificationsModule.module,
    timelineDetailsModule,
    fileDetailsModule,
    HomeModule.homeModule,
    EnforceAppUpdateKoinModule.koinModule,
    app.channelgroup.members.contactsModule,
    ManageContactsModule.module,
    CreateGroupChannelModules.contactSelectionFragmentModule,
    PresenterModule.module,
    app.channelgroup.members.ChannelMembersModule.module,
    app.channel.details.di.module,
    selectedContactsModule,
    CreateGroupChannelModules.createGroupChannelActivityModule,
    ShareReceiverModule,
    app.channel.media.di.module,
    CreateTimelineItemModule.module,
    LikesModule.likesModule,
    CommunitiesRepositoryModule.communitiesModule,
    communityDetailsModule,
    communityInfoModule,
    app.evtaria.detail.koinModule,
    CommunitiesModule,
    SearchModule.searchModule,
    DocumentsAppModule.documentsModule,
    app.home.articles.module,
    otherAppsModule,
    wikiFragmentModule,
    wikiModule,
    SsoModule.module,
    app.content.contentAppModule,
)
}
