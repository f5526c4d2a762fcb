/*
 * Gathers the app's navigation in one place. Each method builds an explicit Intent against the
 * held activity, puts the target screen's extras under string keys, and starts it; three flows
 * start for a result, with request codes 1, 2 and 3. Pages, workspaces and profiles are gated:
 * when feature flags or global permissions deny access, the method throws a dedicated exception
 * before any intent is built, and the caller must handle it. Web addresses are built from the
 * session domain in SessionPreferences, and the channel and forced-update flows call ModelSyncer
 * before they navigate.
 */
package app.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import app.feed.model.Contact
import com.quaranix.messenger.android.feature.createchannel.groupname.GroupNameActivity
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.allapps.FeedTab
import app.fileDetails.File as FileItem
import app.feature.home.HomeTab
import app.likes.inject.LikesBottomSheetDialogFragment
import app.db.migrations.SessionPreferences
import app.feed.model.Channel
import app.feed.model.NewsItem
import app.feed.model.Sender
import app.sync.ModelSyncer
import app.moreoptions.DocumentMoreOption
import com.quaranix.messenger.android.feature.apps.OtherAppsActivity
import com.quaranix.messenger.android.feature.apps.documents.DocumentsAppActivity
import com.quaranix.messenger.android.feature.apps.wikis.WikiAppActivity
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity
import com.quaranix.messenger.android.feature.channel.details.single.ChannelSingleDetailsActivity
import com.quaranix.messenger.android.feature.common.EnforceAppUpdateActivity
import com.quaranix.messenger.android.feature.communities.CommunitiesListActivity
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginActivity
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity
import com.quaranix.messenger.android.feature.photo.PhotoDetailActivity
import com.quaranix.messenger.android.feature.search.SearchActivity
import com.quaranix.messenger.android.feature.search.SearchDomain
import com.quaranix.messenger.android.feature.settings.password.SecurityActivity
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import com.quaranix.messenger.android.io.model.receive.NotificationAuthorResponse
import com.quaranix.messenger.android.io.model.receive.NotificationTargetParamsResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.network.exceptions.CantAccessCommunitiesException
import com.quaranix.messenger.android.io.network.exceptions.CantAccessOtherUserProfile
import com.quaranix.messenger.android.io.network.exceptions.CantAccessOwnProfile
import com.quaranix.messenger.android.io.network.exceptions.CantAccessPagesException
import com.quaranix.messenger.android.io.persistence.data.ArticleParams
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.quaranix.zalando.engage.android.R
import java.io.File
import java.net.URLEncoder
import java.util.Locale
import org.koin.core.component.KoinComponent
import timber.log.Timber

/**
 * Every intent is built from and started through the one activity passed in, so the screens open
 * on top of that activity's task.
 */
@Suppress("TooManyFunctions")
class Navigator(
    @JvmField
    val activity: Activity,
    private val cacheDir: String,
    internal val sharedPrefsStorage: SessionPreferences,
    private val modelSyncer: ModelSyncer,
    private val featureManager: FeatureFlags
) : KoinComponent {
    /** The activity the intents are built against (Java callers read it as a field). */
    @JvmField
    val context: Context = activity

    /**
     * Returns the onboarding intent without starting it. By default the new task flags replace the
     * whole existing task, so back cannot return to earlier screens.
     */
    fun onBoardingIntent(clearStack: Boolean = true): Intent {
        val intent = Intent(activity, OnBoardingActivity::class.java)
        if (clearStack) {
            // Start in a new, cleared task
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        return intent
    }

    /**
     * openedFromDetailsScreen is sent as hideDownloadButton, so a file opened from a details
     * screen shows no download button.
     */
    fun openFileDetails(file: FileItem, openedFromDetailsScreen: Boolean = false) {
        val intent = Intent(activity, FileDetailsActivity::class.java)
        intent.putExtra("file", file)
        intent.putExtra("hideDownloadButton", openedFromDetailsScreen)
        activity.startActivity(intent)
    }

    /**
     * Throws CantAccessPagesException when pages are not enabled. Otherwise it starts the page
     * detail screen for a result with request code 2, and the activity's onActivityResult receives
     * that code.
     */
    fun openEvtaRiaDetail(pageItemId: String) {
        if (featureManager.canAccessPages().not()) {
            throw CantAccessPagesException()
        }
        val intent = Intent(activity, EvtaRiaDetailActivity::class.java)
        intent.putExtra("pageItemId", pageItemId)
        activity.startActivityForResult(intent, 2)
    }

    /**
     * key_go_to_unlock is always set to true here. The notification payload extra is added only
     * when payload is non-null.
     */
    fun openSecurityScreen(initialUnlock: Boolean, payload: FirebasePayload?) {
        val intent = Intent(activity, SecurityActivity::class.java)
        intent.putExtra("key_go_to_unlock", true)
        intent.putExtra("key_initial_unlock", initialUnlock)
        if (payload != null) {
            intent.putExtra("key_notification_payload", payload)
        }
        activity.startActivity(intent)
    }

    /**
     * Wraps the local file as a single Attachment with an empty id and marks it loaded, because
     * its content is already on disk. It then opens the photo viewer.
     */
    fun showImageFile(image: File, displayName: String?) {
        val list = mutableListOf(
            Attachment(
                id = "", displayName = displayName,
                localUri = image.path
            ).apply { loaded = true }
        )
        openPhotoDetail(list)
    }


    /**
     * Works like showImageFile for a remote image. The attachment carries only downloadUrl, and
     * loaded keeps its default value.
     */
    fun showImageUrl(downloadUrl: String, displayName: String?) {
        val list = mutableListOf(
            Attachment(
                id = "",
                displayName = displayName,
                downloadUrl = downloadUrl
            )
        )
        openPhotoDetail(list)
    }

    fun showImages(images: List<Attachment>) {
        openPhotoDetail(images.toMutableList())
    }

    /**
     * Copies the attachments into a new ArrayList, which can go into the Bundle as a Serializable
     * under imageList. The caller's own list is not sent.
     */
    fun openPhotoDetail(attachments: MutableList<Attachment>) {
        val intent = Intent(activity, PhotoDetailActivity::class.java)
        val extra = Bundle()
        extra.putSerializable("imageList", ArrayList(attachments))

        intent.putExtras(extra)
        activity.startActivity(intent)
    }

    /**
     * Tries the market URL first. If no app handles it, the ActivityNotFoundException branch opens
     * the Play Store web URL instead. Both URLs are formatted with this app's package name.
     */
    fun openAppStoreListing() {
        val packageName = activity.packageName
        try {
            val intent = Intent(
                Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.market_url, packageName))
            )
            activity.startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(activity.getString(R.string.playstore_url, packageName))
                ))
        }
    }

    /**
     * Goes through openInBrowser, so a failure to open is only logged.
     */
    fun openPrivacyPolicy() {
        activity.getString(R.string.privacy_policy_url).also {
            openInBrowser(it)
        }
    }

    fun openSender(sender: Sender) = openSenderTarget(sender)

    /**
     * Chooses the target by typeName: user opens a profile by id, page opens a page by id, and
     * workspace opens a community by slug. Any other type does nothing. Each of the three targets
     * can throw its access exception.
     */
    @SuppressLint("CheckResult")
    fun openSenderTarget(msgSender: Sender){
        when(msgSender.typeName) {
            "user" -> this.openContactDetails(msgSender.id)
            "page" -> this.openEvtaRiaDetail(msgSender.id)
            "workspace" -> this.openCommunityDetails(msgSender.slug)
        }
    }

    /**
     * Unlike openChannel, this only forwards recreateHomeActivity as an extra and does not act on
     * it here.
     */
    fun openChannelDetails(channelId: String, recreateHomeActivity: Boolean) {
        activity.startActivity(
            Intent(activity, ChannelSingleDetailsActivity::class.java)
                .putExtra("channelId", channelId)
                .putExtra("recreateHomeActivity", recreateHomeActivity)
        )
    }

    fun openTimelineItem(timelineItemId: String) {
        val intent = Intent(activity, TimelineDetailsActivity::class.java)
        intent.putExtra("timelineItemId", timelineItemId)
        activity.startActivity(intent)
    }

    /**
     * A null or blank loginUrl adds no extra_login_url, so the web login screen starts without it.
     */
    fun openWebLogin(loginUrl: String?) {
        val intent = Intent(activity, WebLoginActivity::class.java)
        if (!loginUrl.isNullOrBlank()) intent.putExtra("extra_login_url", loginUrl)
        activity.startActivity(intent)
    }

    fun openWikiArticle(wikiArticleId: String, wikiAppId: String, senderId: String) {
        val intent = Intent(activity, WikiAppActivity::class.java)
        intent.putExtra("wikiAppClickedWikiId", wikiArticleId)
        intent.putExtra("wikiAppId", wikiAppId)
        intent.putExtra("senderId", senderId)
        activity.startActivity(intent)
    }

    /**
     * Asks for the name of a new group with these members. GroupNameActivity returns the typed
     * name under "groupName" to request code 1.
     */
    fun navigateToGroupNameScreen(contacts: List<Contact>, groupName: String) {
        // putParcelableArrayListExtra needs an ArrayList of Parcelable items, so the contacts are
        // copied into one.
        val intent = Intent(activity, GroupNameActivity::class.java)
        intent.putParcelableArrayListExtra("contacts", ArrayList(contacts))
        intent.putExtra("groupName", groupName)
        activity.startActivityForResult(intent, 1)
    }

    /** Opens the terms of use the user still has to accept. */
    fun showTerms() {
        activity.startActivity(Intent(activity, AcceptTermsActivity::class.java))
    }

    /** Opens the workspace's password reset page in the browser. */
    fun openResetPassword() {
        openInBrowser(String.format("https://%s/f/reset", sharedPrefsStorage.domain))
    }

    /**
     * Opens the URL with ACTION_VIEW in a new task. Any exception, including having no app that
     * can handle it, is only logged as a warning, and the call returns normally.
     */
    fun openInBrowser(url: String) {
        try {
            Intent(Intent.ACTION_VIEW).also {
                it.data = Uri.parse(url)
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(it)
            }
        } catch (e: Exception) {
            Timber.w("Could not be opened in browser")
        }
    }

    /**
     * Opens the URL in a Custom Tab whose toolbar uses the app's primary dark colour. As with
     * openInBrowser, failures are only logged.
     */
    fun openInCustomTab(url: String) {
        try {
            val builder = CustomTabsIntent.Builder()
            // modify toolbar color
            val colorInt = ContextCompat.getColor(
                activity,
                R.color.colorPrimaryDark
            )
            // Sets the top alpha byte to 0xff, so the toolbar is fully opaque whatever alpha the
            // colour resource has.
            builder.setToolbarColor(colorInt or (0xff shl 24))
            val customTabsIntent = builder.build()
            val uri = Uri.parse(url)
            customTabsIntent.intent.data = uri
            ContextCompat.startActivity(activity, customTabsIntent.intent, null)
        } catch (e: Exception) {
            Timber.w("Could not be opened in browser")
        }
    }
    /**
     * Uses the activity's support fragment manager. The fragment variant below uses the child
     * fragment manager, which ties the dialog to that fragment.
     */
    fun showLikesDialogFromActivity(activity: AppCompatActivity, targetType: TargetTypeEnum, id: String) {

        showLikesDialog(activity.supportFragmentManager, targetType, id)
    }

    fun showLikesDialogFromFragment(fragment: Fragment, targetType: TargetTypeEnum, id: String) {
        showLikesDialog(fragment.childFragmentManager, targetType, id)
    }
    /**
     * Creates the likes bottom sheet from the target type's value string and the id, then adds it
     * under the tag LikesDialogFragment in a plain commit.
     */
    private fun showLikesDialog(fragmentManager: FragmentManager, type: TargetTypeEnum, id: String) {
        val dialog = LikesBottomSheetDialogFragment.newInstance(type.value, id)
        fragmentManager.beginTransaction()
            .add(dialog, "LikesDialogFragment")
            .commit()
    }

    fun buildBlogUrl(
            data: NotificationTargetParamsResponse?
    ): String{

        return "https://"+
                sharedPrefsStorage.domain +
                '/'+data?.senderType+"s/"+
                data?.senderId+
                "/apps/blog/"+
                data?.appId+
                "/view/"+
                data?.id
    }

    /**
     * The slug comes from the author. Null data puts null into the path.
     */
    fun buildWorkspaceMembersRequestUrl(data: NotificationAuthorResponse?) =
        "https://${sharedPrefsStorage.domain}"+"/workspaces/${data?.slug}/members/requested"

    /**
     * Only the file name is URL-encoded as UTF-8, so spaces become +. The slash before the name is
     * always present, and a null name ends the URL with the text null.
     */
    fun buildDocumentUrl(documentMoreOption: DocumentMoreOption): String {
        return "https://${sharedPrefsStorage.domain}" +
                "/files/${documentMoreOption.senderId}/${documentMoreOption.fileId}/" +
                "${documentMoreOption.fileName?.let { URLEncoder.encode(it, "UTF-8") }}"
    }


    fun buildEventUrl(eventId: String) =
        "https://${sharedPrefsStorage.domain}"+"/events/${eventId}"

    /**
     * Unlike the blog and wiki builders, this one takes non-null data, so every segment is a real
     * value.
     */
    fun buildFileUrl(data: NotificationTargetParamsResponse): String{
        return "https://${sharedPrefsStorage.domain}/files/${data.senderId}/${data.id}"
    }

    fun buildTimelineItemUrl(data: NotificationTargetParamsResponse): String{

        return "https://${sharedPrefsStorage.domain}/timeline/item/${data.id}"
    }

    /**
     * Uses the same shape as buildWikiListUrl's siblings, with /apps/wiki/{appId}/list/view/{id}
     * in place of the blog's /apps/blog/{appId}/view/{id}.
     */
    fun buildWikiListUrl(
            data: NotificationTargetParamsResponse?
    ): String{

        return "https://"+
                sharedPrefsStorage.domain +
                '/'+data?.senderType+"s/"+
                data?.senderId+
                "/apps/wiki/"+
                data?.appId+
                "/list/view/"+
                data?.id
    }

    /**
     * Produces the same path as buildWikiListUrl, but from separate strings. Any null argument
     * appears as null in the URL.
     */
    fun getWikiArticleLink(senderType: String?, senderName: String?, wikiName: String?, wikiId: String?): String =
        "https://" + sharedPrefsStorage.domain + '/' + senderType + "s/" + senderName +
                "/apps/wiki/" + wikiName + "/list/view/" + wikiId

    /**
     * Uses slugs for the sender and the app where buildWikiListUrl uses ids.
     */
    fun buildWikiArticleUrl(
        data: ArticleParams?
    ): String {

        return "https://" + sharedPrefsStorage.domain + '/' + data?.senderType + "s/" + data?.senderSlug +
                "/apps/wiki/" + data?.appSlug + "/list/view/" + data?.articleId
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP reuses a running HomeActivity: it removes the screens
     * above it and delivers this intent to onNewIntent instead of creating a new instance. The tab
     * is sent as its ordinal, so reordering HomeTab changes which tab gets selected.
     */
    fun homeIntent(tab: HomeTab): Intent {
        val intent = Intent(activity, HomeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("key_tab_to_select", tab.ordinal)
        return intent
    }

    @SuppressLint("CheckResult")
    fun openChannel(channel: Channel, recreateHomeActivity: Boolean) {
        // Starts syncing the channel's first page before the screen opens. The value the call
        // returns is dropped, which is why CheckResult is suppressed.
        modelSyncer.syncFirstPage(channel.id)

        // Only ChannelType.SINGLE opens the one-to-one screen. Every other type opens the group
        // screen.
        val clazz = if (channel.type == ChannelType.SINGLE) {
            SingleChannelActivity::class.java
        } else {
            GroupChannelActivity::class.java
        }

        val intent = Intent(activity, clazz).apply {
            putExtra("channelId", channel.id)
            putExtra("recreateHomeActivity", recreateHomeActivity)
        }
        // startActivities puts Home on the Channels tab beneath the channel screen, so back from
        // the channel lands on the channel list rather than the previous screen.
        if (recreateHomeActivity) {
            activity.startActivities(
                arrayOf(
                    homeIntent(HomeTab.CHANNELS),
                    intent
                )
            )
        } else {
            activity.startActivity(intent)
        }
    }

    fun openCommunitiesList(showInviteList: Boolean = false) {
        activity.startActivity(
            Intent(activity, CommunitiesListActivity::class.java)
                .putExtra("showInviteList", showInviteList)
        )
    }

    /**
     * These aliases delegate unchanged, so they keep the access checks and exceptions of the
     * methods they call.
     */
    fun openCommunity(communityIdOrSlug: String) = openCommunityDetails(communityIdOrSlug)

    fun openPage(pageId: String) = openEvtaRiaDetail(pageId)

    fun showUser(userIdOrSlug: String) = openContactDetails(userIdOrSlug)

    fun openSearch(searchDomain: SearchDomain) {
        activity.startActivity(
            Intent(activity, SearchActivity::class.java)
                .putExtra("searchDomain", searchDomain)
        )
    }

    fun navigateToSearch(searchDomain: SearchDomain) = openSearch(searchDomain)

    /**
     * Starts the given activity class with no extras and no flags.
     */
    fun openScreen(screen: Class<out Activity>) {
        activity.startActivity(Intent(activity, screen))
    }

    /**
     * Throws CantAccessCommunitiesException when workspaces are disabled. Ids and slugs are sent
     * unchanged under one key.
     */
    fun openCommunityDetails(communityIdOrSlug: String) {
        if (featureManager.hasWorkspaces().not()) {
            throw CantAccessCommunitiesException()
        }
        val intent = Intent(activity, CommunityDetailsActivity::class.java)
        intent.putExtra("communityIdOrSlug", communityIdOrSlug)
        activity.startActivity(intent)
    }

    fun openContactDetails(slugOrUserId: String, recreateHomeActivity: Boolean = true) {
        // The target is the user's own profile when it matches either the stored userId or the
        // stored slug. That decides whether ACCESS_OWN_USER_PROFILE or ACCESS_OTHER_USER_PROFILE
        // is needed, and a missing permission throws before any intent is built.
        if (slugOrUserId == sharedPrefsStorage.userId || slugOrUserId == sharedPrefsStorage.slug) {
            if (!featureManager.getPrefs().globalPermissions.contains("ACCESS_OWN_USER_PROFILE")) {
                throw CantAccessOwnProfile()
            }
        } else {
            if (!featureManager.getPrefs().globalPermissions.contains("ACCESS_OTHER_USER_PROFILE")) {
                throw CantAccessOtherUserProfile()
            }
        }

        val intent = Intent(activity, ContactDetailsActivity::class.java)
        intent.putExtra("contactId", slugOrUserId)
        intent.putExtra("recreateHomeActivity", recreateHomeActivity)
        activity.startActivity(intent)
    }

    @SuppressLint("CheckResult")
    fun openContactDetailsQuietly(slugOrUserId: String) {
        openContactDetails(slugOrUserId, true)
    }

    fun openCreateTimelineItem(
        fragment: BaseScreen,
        recipientIdOrSlug: String,
        senderName: String?,
        action: String?
    ) {
        // recipientIdOrSlug is sent under senderId. The screen is started from the given
        // BaseScreen rather than from the activity, with request code 3.
        val intent = Intent(activity, CreateTimelineItemActivity::class.java)
        intent.putExtra("senderId", recipientIdOrSlug)
        intent.putExtra("senderName", senderName)
        intent.putExtra("key_initial_action", action)
        fragment.startActivityForResult(
            intent,
            3
        )
    }

    /**
     * A null rootFolderId or documentAppFolderName is still put into the intent as a null extra.
     */
    fun openDocumentsApp(rootFolderId: String?, senderId: String, documentAppFolderName: String?) {
        val intent = Intent(activity, DocumentsAppActivity::class.java)
        intent.putExtra("rootFolderId", rootFolderId)
        intent.putExtra("senderId", senderId)
        intent.putExtra("documentAppFolderName", documentAppFolderName)
        activity.startActivity(intent)
    }

    fun openAppUpdateRequired() {
        // Resets ModelSyncer first. The update screen then starts as the root of a new, cleared
        // task, so back cannot return to the old screens.
        modelSyncer.reset()

        val intent = Intent(activity, EnforceAppUpdateActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    /**
     * Clearing the task makes Home the only screen, so back exits instead of returning to earlier
     * screens such as onboarding.
     */
    fun openHome() {
        val intent = Intent(activity, HomeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    fun openImprint(locale: Locale) {
        // Only German gets its own imprint; every other language maps to en. For example,
        // Locale.FRENCH gives en.
        val lang = if (locale.language == "de") "de" else "en"
        val imprintUrl = activity.resources.getString(R.string.imprint_url, lang)
        openInBrowser(imprintUrl)
    }

    /**
     * Opens Home on the feed tab with the news item and fromExternal set to true.
     * openNewsItemExternal builds an identical intent.
     */
    fun openNewsItem(news: NewsItem) {
        homeIntent(HomeTab.FEEDS)
            .putExtra("newsItem", news)
            .putExtra("fromExternal", true)
            .also(activity::startActivity)
    }

    fun openNewsItemExternal(news: NewsItem) {
        homeIntent(HomeTab.FEEDS)
            .putExtra("newsItem", news)
            .putExtra("fromExternal", true)
            .also(activity::startActivity)
    }

    /**
     * openOnboarding and openOnboardingFlow both start onboarding with the default cleared task.
     */
    fun openOnboarding() {
        onBoardingIntent().also(activity::startActivity)
    }

    fun openOnboardingFlow() {
        onBoardingIntent()
            .also(activity::startActivity)
    }

    /**
     * The selected tab is the first FeedTab whose appKey equals the app's key. If no tab matches,
     * a null extra is put under selectedFeedTab.
     */
    fun openOtherApps(app: AppResponse) {
        activity.startActivity(
            Intent(activity, OtherAppsActivity::class.java)
                .putExtra("senderId", app.senderId)
                .putExtra("senderName", app.displayName)
                .putExtra("selectedFeedTab", FeedTab.values().find { it.appKey == app.key })
                .putExtra("appId", app.id)
                .putExtra("rootFolderId", app.rootFolderId)
        )
    }

    /**
     * Opens the profile of [userId] (the signed-in user) with [avatar], an image shared from another
     * app, to be set as the avatar: the profile reads it from the intent's data and its
     * "sharedAvatar" extra and starts in edit mode. The read grant passes the shared image on.
     */
    fun navigateToSharingAvatar(userId: String, avatar: java.net.URI) {
        val intent = Intent(activity, ContactDetailsActivity::class.java)
        intent.putExtra("contactId", userId)
        intent.putExtra("sharedAvatar", avatar)
        // The java.net.URI is turned into an Android Uri through its string form, so that it can
        // be the intent's data and receive the read grant.
        intent.data = Uri.parse(avatar.toString())
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(intent)
    }

    companion object {
        /** Opens the contact's details with openContactDetails' default (the home screen is recreated). */
        @JvmStatic
        fun openContactDetailsDefault(navigator: Navigator, slugOrUserId: String) =
            navigator.openContactDetails(slugOrUserId)
    }

    /** Keeps the terms of use address the terms screen loaded, in the session's preferences. */
    fun storeTermsUrl(url: String) {
        sharedPrefsStorage.setTermsUrl(url)
    }
}
