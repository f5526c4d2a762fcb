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
import app.logout.LogoutKoinModule
import app.channelgroup.members.ManageContactsModule
import app.createchannel.group.selection.CreateGroupChannelModules
import app.channelcreate.PresenterModule
import app.timeline.createitem.di.CreateTimelineItemModule
import app.likes.inject.LikesModule
import app.communities.list.CommunitiesModule2
import app.search.filters.SearchModule
import app.documents.DocumentsAppModule
import app.feature.onboard.sso.SsoModule

object AllModules {
/**
 * Modules loaded together at startup. Fully qualified entries are separate modules that share a
 * simple name with others, not duplicates.
 */
val coreModules = listOf(
    systemModule,
    app.modules.appModule,
    ExecutorsModule.module,
    ServicesModule.module,
    databaseModule,
    repositoryModule,
    RetrofitModule.networkModule,
    RetrofitModule.repositoryModule,
    RetrofitModule.moshiModule,
    serviceModule,
    featureModule,
    AppModules2.appModules,
)

/**
 * Per-feature modules. ContactsModule, EvtaRiaModule and ChannelMembersModule exist in
 * several packages, so keep the package prefixes when editing to pick the intended one.
 */
val featureModules = listOf(
    ViewModelModule.appModule,
    ChannelModule.channelModule,
    AppModule.module,
    ContactsModule.scopedModule,
    ContactsModule.unscopedModule,
    TermsModule.module,
    ChannelModules.channelModule,
    CreateGroupModule.module,
    app.channelcreate.ContactsModule.module,
    WebLoginModule.webLoginModule,
    SettingsModule.module,
    MenuModule.menuModule,
    LanguageModule.module,
    SecurityModule.securityModule,
    PasswordModule.module,
    AboutModule.aboutModule,
    MainModule.module,
    PhotoModule.photoModule,
    OnBoardingModule.module,
    FeedbackModule.feedbackModule,
    EvtaRiaModule.evtaRiaModule,
    app.evtaria.detail.EvtaRiaModule.module,
    AppsModules.appsModule,
    ContactDetailsModule.koinModule,
    CommentsModule.module,
    HomeFeedModule.module,
    StoreModule.storeModule,
    TimelineModule.timelineModule,
    NotificationsModule.module,
    TimelineDetailsModule.timelineDetailsModule,
    FileDetailsModule.fileDetailsModule,
    HomeModule.homeModule,
    LogoutKoinModule.koinModule,
    app.channelgroup.members.ContactsModule.contactsModule,
    ManageContactsModule.module,
    CreateGroupChannelModules.contactSelectionFragmentModule,
    PresenterModule.module,
    app.channelgroup.members.ChannelMembersModule.module,
    ChannelDetailsModule.module,
    SelectedContactsModule.selectedContactsModule,
    CreateGroupChannelModules.createGroupChannelActivityModule,
    ShareReceiverModule.module,
    ChannelAttachmentsModule.module,
    CreateTimelineItemModule.module,
    LikesModule.likesModule,
    CommunitiesModule2.communitiesModule,
    CommunityDetailsModule.module,
    CommunitiesModule3.communitiesModule,
    DiModule.koinModule,
    CommunitiesModule.module,
    SearchModule.searchModule,
    DocumentsAppModule.documentsModule,
    HomepageModule.module,
    OtherAppsModules.otherAppsModule,
    WikiFragmentModuleKt.wikiFragmentModule,
    WikiModuleKt.wikiModule,
    SsoModule.module,
    app.content.ContentAppModule.ContentAppModule,
)
}
