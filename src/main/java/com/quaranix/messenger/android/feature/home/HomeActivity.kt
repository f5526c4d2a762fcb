/*
 * Hosts the home screen: a toolbar, a bottom navigation bar and five tab fragments (menu,
 * contacts, notifications, channels and feeds) that share one container and are switched by hiding
 * and showing, never by replacing. onCreate picks the starting tab from view model flags and
 * reuses fragments found by tag or adds missing ones. It then wires the bar listeners and the
 * LiveData observers that show or hide tab items, set badges and react to refresh state, errors
 * and navigation targets. activeFragment is the shared state that every switch, back press and
 * title update reads; fragment commit callbacks set it, and so does onRestoreInstanceState.
 * onNewIntent turns intent extras from notifications, external links or a tab request into a
 * pendingAction or a tab selection, and onResume replays the current intent before running and
 * clearing that action.
 */
package com.quaranix.messenger.android.feature.home

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ActionMode
import androidx.core.view.forEach
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.helpers.ui.getBadgeColor
import app.ui.BaseActivity
import app.ui.error.SessionStateHandler
import com.quaranix.messenger.android.core.ui.getDrawableFromAttr
import com.quaranix.messenger.android.data.model.NewsItemWrapper
import app.feed.model.Contact
import app.feed.model.NewsItem
import app.chat.attachments.hideKeyboard
import com.quaranix.messenger.android.extensions.runAfterItemAnimations
import com.quaranix.messenger.android.extensions.setToolbarScrollFlags
import com.quaranix.messenger.android.feature.BaseFragment
import app.base.FeatureFlags
import app.feature.home.ToolbarAvatarClickListener
import app.feature.home.HomeTabsHost
import app.feature.home.OpenNewsDetailsAction
import app.feature.home.MainViewModel
import app.feature.home.NavigationTarget
import app.feature.home.SnackbarObserver
import app.feature.home.getPermissions
import com.quaranix.messenger.android.feature.createchannel.single.CreateChannelActivity
import app.home.channellist.ChannelListFragment
import com.quaranix.messenger.android.feature.home.channels.HomeChannelListFragment
import app.home.contacts.HomeContactsListFragment
import app.home.contacts.ScrollToTopAction
import app.home.news.FeedsContainerFragment
import app.home.news.FragmentInteractionListener
import app.home.menu.di.MenuNavigationFragment
import app.home.notifications.NotificationsFragment
import app.channel.ui.NotificationCanceller
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import com.quaranix.messenger.android.permission.ui.PermissionSnackbarPresenter
import app.contact.image.ContactImageLoader
import app.util.resolveColor
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import com.quaranix.zalando.engage.android.BuildConfig
import com.quaranix.zalando.engage.android.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.lang.ref.WeakReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Contains the bottom navigation bar and its tab fragments.
 */
class HomeActivity : BaseActivity(), FragmentInteractionListener, HomeTabsHost {

    /**
     * Loading dialog that the isRefreshing observer shows and dismisses; it is created in onCreate
     * before any observer is registered.
     */
    private lateinit var dialog: CoyoLoadingDialog
    /**
     * A single deferred action built from an intent. onResume runs it once and clears it, and any
     * later assignment made before that replaces the earlier one.
     */
    private var pendingAction: Runnable? = null
    private val fragmentManager = supportFragmentManager
    /**
     * The nullable tab fields are always reached through ?., so when one is null the matching back
     * press, reselect or selection does nothing.
     */
    internal var feedsFragment: FeedsContainerFragment? = null
    private var channelsFragment: ChannelListFragment? = null
    private lateinit var contactsFragment: HomeContactsListFragment
    private lateinit var notificationsFragment: NotificationsFragment
    private lateinit var menuNavigationsFragment: MenuNavigationFragment
    /**
     * The tab shown right now. switchFragment, onBackPressed and updateToolbarTitleVisibility all
     * read it, so onCreate must assign it before any of them can run.
     */
    private lateinit var activeFragment: BaseFragment

    private val contactImageLoader: ContactImageLoader by inject()

    private val featureManager: FeatureFlags by inject()

    private val canceler: NotificationCanceller by inject()

    internal val homeViewModel: MainViewModel by viewModel()

    internal val permissionViewModel: PermissionSnackbarPresenter by inject()

    /** Shows the error states the home view model reports. */
    private val viewModelErrorHandler: SessionStateHandler
        get() = scheduler

    /**
     * The ?. makes this call do nothing when the layout has no floating button; show and hide use
     * the button's own animation.
     */
    override fun setActionsVisible(visible: Boolean) {
        findViewById<FloatingActionButton>(R.id.floatActionButton)?.let { if (visible) it.show() else it.hide() }
    }

    override fun showSyncIndicator(syncing: Boolean) {
        findViewById<ImageView>(R.id.home_fragment_toolbar_loading_indicator)?.let {
            it.isVisible = syncing
            if (syncing) {
                // Spins the toolbar indicator around its centre (pivot at 0.5 of its own width and
                // height), one full turn per 1000 ms, repeating until syncing turns false and
                // clearAnimation stops it.
                val rotateAnimation = RotateAnimation(
                    0f,
                    360f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                rotateAnimation.duration = 1000
                rotateAnimation.repeatCount = Animation.INFINITE
                it.startAnimation(rotateAnimation)
            } else {
                it.clearAnimation()
            }
        }
    }

    /**
     * Adds the fragment to the home container under a tag so findFragmentByTag finds it after
     * recreation. commit is asynchronous, so the fragment is returned before it is attached and
     * onCommit runs only when the transaction executes.
     */
    private fun <T : BaseFragment> addFragment(
        fragment: T,
        tag: String,
        hide: Boolean,
        onCommit: Runnable
    ): T {
        fragmentManager.beginTransaction()
            .apply {
                add(
                    findViewById<FrameLayout>(R.id.home_activity_fragment_container).id,
                    fragment,
                    tag
                )
                if (hide) {
                    hide(fragment)
                }
                runOnCommit(onCommit)
            }
            .commit()
        return fragment
    }

    /**
     * Check if there is an extra that this activity was launched with a certain news item,
     * if so, remove that extra of the activity intent, so that we won't execute the same
     * operation twice and open a news item until the activity is started and resumed
     */
    private fun handleNotificationIntent(intent: Intent?) {
        // Only the "fromNotification" flag is removed, and only after a NewsItem was read; if
        // "newsItem" is absent or of another type, the method returns early and leaves the flag
        // for the next call.
        if (intent?.extras?.containsKey("fromNotification") == true) {
            val newsItem = intent.extras?.getSerializable("newsItem") as? NewsItem ?: return
            // The work waits for onResume, which runs pendingAction after the fragments exist. It
            // turns off toolbar scrolling and passes false to setBottomBarHidden, which hides the
            // bar and the toolbar while the details show.
            pendingAction = Runnable {
                canceler.cancelNotifications()
                feedsFragment?.openNewsDetails(NewsItemWrapper(newsItem))
                findViewById<MaterialToolbar>(R.id.home_fragment_toolbar).setToolbarScrollFlags(false)
                setBottomBarHidden(false)
            }
            intent.removeExtra("fromNotification")
        }
    }

    /**
     * Hides the current tab and shows the target in one faded transaction, so every tab fragment
     * stays attached and keeps its state; selecting the tab already active does nothing.
     */
    private fun switchFragment(fragment: BaseFragment) {
        if (activeFragment == fragment) {
            return
        }
        val previousFragment = activeFragment
        fragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            .hide(activeFragment)
            .show(fragment)
            .runOnCommit {
                // activeFragment changes only when the transaction executes, so until then it
                // still names the old tab. The old tab's coroutine scope is reset and the new
                // tab's extra app bar content is hidden before the title is computed for the new
                // tab.
                activeFragment = fragment
                previousFragment.resetCoroutineScope()
                activeFragment.hideAppBarAdditionalContent()
                updateToolbarTitleVisibility()
            }
            .commit()
    }

    /**
     * The flag is true when the application id does not start with the given prefix. Only then,
     * and only on the feeds tab, does the image replace the text title; every other combination
     * shows the text title.
     */
    private fun updateToolbarTitleVisibility() {
        val whitelabel = BuildConfig.APPLICATION_ID.startsWith(
            "com.quaranix.messenger.android"
        ).not()
        val isVisible =
            whitelabel && activeFragment is FeedsContainerFragment
        findViewById<TextView>(R.id.home_fragment_toolbar_title)?.isVisible = !isVisible
        findViewById<ImageView>(R.id.home_fragment_toolbar_title_image_whitelabel)?.isVisible = isVisible
    }

    /**
     * Passing true to setBottomBarHidden makes the bar and toolbar visible again, and toolbar
     * scrolling is turned back on with them.
     */
    override fun onBackToFeeds() {
        feedsFragment?.showFeeds()
        findViewById<MaterialToolbar>(R.id.home_fragment_toolbar).setToolbarScrollFlags(true)
        setBottomBarHidden(true)
    }

    /**
     * The reverse of onBackToFeeds: the details open, toolbar scrolling goes off, and false hides
     * the bar and the toolbar.
     */
    override fun onNewsItemSelected(newsItem: NewsItemWrapper) {
        feedsFragment?.openNewsDetails(newsItem)
        findViewById<MaterialToolbar>(R.id.home_fragment_toolbar).setToolbarScrollFlags(false)
        setBottomBarHidden(false)
    }

    /**
     * While an action mode is open, the floating button is hidden and every bottom item is
     * disabled, so the tab cannot change under the selection.
     */
    override fun onSupportActionModeStarted(mode: ActionMode) {
        findViewById<FloatingActionButton>(R.id.floatActionButton).hide()
        findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.forEach {
            it.isEnabled = false
        }
        launch {
            delay(50)
            // clear the light status bar flag while the action mode is shown
            val decorView = window.decorView
            // The bitwise and with the inverted flag clears only the light status bar bit and
            // keeps every other system UI flag. This runs 50 ms after the mode starts, not at
            // once.
            decorView.systemUiVisibility =
                decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            window.statusBarColor = window.context.resolveColor(R.color.action_color)
        }
    }

    /**
     * Undoes onSupportActionModeStarted: the button returns, the items are enabled again, and the
     * light status bar is restored after 180 ms.
     */
    override fun onSupportActionModeFinished(mode: ActionMode) {
        findViewById<FloatingActionButton>(R.id.floatActionButton).show()
        findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.forEach {
            it.isEnabled = true
        }
        launch {
            delay(180)
            enableLightStatusBar()
        }
    }

    /**
     * Back goes to the home tab before it leaves the activity. The home tab is feeds when the
     * feeds item is visible, otherwise channels. Example: on contacts with feeds visible, back
     * switches to feeds and checks its item; a second back on feeds finishes through super.
     */
    override fun onBackPressed() {
        if (activeFragment.isBackNavigationEnabled()) {
            // if the current active fragment handles back presses and back flag is enabled then remain on the fragment
            return
        }
        if (findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.findItem(R.id.homeBottomNavigationFeeds).isVisible) {
            if (activeFragment is FeedsContainerFragment) {
                super.onBackPressed()
            } else {
                feedsFragment?.let { switchFragment(it) }
                findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.findItem(R.id.homeBottomNavigationFeeds).isChecked =
                    true
            }
        } else {
            if (activeFragment is ChannelListFragment) {
                super.onBackPressed()
            } else {
                channelsFragment?.let { switchFragment(it) }
                findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.findItem(R.id.homeBottomNavigationChannels).isChecked =
                    true
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeViewModel.analytics.trackScreen("coyo_engage_screen_home")
        dialog = CoyoLoadingDialog(this, WeakReference(this))
        setContentView(R.layout.activity_home)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.home_fragment_toolbar))
        supportActionBar?.title = null

        // The first true flag picks the starting tab. Example: featureAccess false and
        // pushSettingLive true give "tag_channels_fragment"; if all four are false, the menu tag
        // is used.
        val initialFragmentTag = when {
            homeViewModel.featureAccess -> "tag_feeds_container_fragment"
            homeViewModel.pushSettingLive -> "tag_channels_fragment"
            homeViewModel.contactsEnabled -> "tag_contacts_fragment"
            homeViewModel.pushEnabled -> "tag_notifications_fragment"
            else -> "tag_menu_navigations_fragment"
        }

        // Set fragments
        menuNavigationsFragment =
            (fragmentManager.findFragmentByTag("tag_menu_navigations_fragment")
                ?: addFragment(
                    MenuNavigationFragment(),
                    "tag_menu_navigations_fragment",
                    true,
                    Runnable { }
                )
                    ) as
                    MenuNavigationFragment
        // Each tab is first looked up by tag, so a fragment the fragment manager restored after
        // recreation is reused instead of added twice; only missing tabs are created. The menu
        // above is always added hidden with an empty commit action, so it never becomes active on
        // commit.
        contactsFragment =
            (fragmentManager.findFragmentByTag("tag_contacts_fragment")
                ?: addTabFragment(
                    HomeContactsListFragment(),
                    initialFragmentTag,
                    "tag_contacts_fragment"
                ))
                    as
                    HomeContactsListFragment
        notificationsFragment =
            (fragmentManager.findFragmentByTag("tag_notifications_fragment")
                ?: addTabFragment(
                    NotificationsFragment(),
                    initialFragmentTag,
                    "tag_notifications_fragment"
                ))
                    as
                    NotificationsFragment
        channelsFragment =
            (fragmentManager.findFragmentByTag("tag_channels_fragment")
                ?: addTabFragment(
                    HomeChannelListFragment(),
                    initialFragmentTag,
                    "tag_channels_fragment"
                ))
                    as
                    ChannelListFragment
        feedsFragment =
            (fragmentManager.findFragmentByTag("tag_feeds_container_fragment")
                ?: addTabFragment(
                    FeedsContainerFragment(),
                    initialFragmentTag,
                    "tag_feeds_container_fragment"
                ))
                    as
                    FeedsContainerFragment
        // Reused fragments get no commit callback, so this when sets the active tab after
        // recreation. The notifications and menu tags fall into else and get contactsFragment
        // until a commit callback, a tab selection or onRestoreInstanceState replaces it.
        activeFragment = when (initialFragmentTag) {
            "tag_feeds_container_fragment" -> feedsFragment as BaseFragment
            "tag_channels_fragment" -> channelsFragment as BaseFragment
            else -> contactsFragment
        }

        findViewById<BottomNavigationView>(R.id.bottomNavigation).apply {
            // The first state matches checked items and the empty array matches every other item.
            // The first matching state wins, so this order gives checked icons the checked colour
            // and all others the plain one.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf()
            )

            val colors = intArrayOf(
                getColor(R.color.tabbar_item_checked_color),
                getColor(R.color.tabbar_item_color)
            )

            itemIconTintList = ColorStateList(states, colors)
            // Tapping the selected tab again forwards onBackNavigationChanged to that tab (for
            // feeds, to its inner feeds fragment), but only once its view exists. Reselecting More
            // does nothing.
            setOnNavigationItemReselectedListener {
                when (it.itemId) {
                    R.id.homeBottomNavigationChannels -> channelsFragment?.takeIf { f -> f.view != null }
                        ?.onBackNavigationChanged()
                    R.id.homeBottomNavigationColleagues -> contactsFragment.takeIf { f -> f.view != null }
                        ?.onBackNavigationChanged()
                    R.id.homeBottomNavigationFeeds -> feedsFragment?.takeIf { f -> f.view != null }
                        ?.feedsFragment?.onBackNavigationChanged()
                    R.id.homeBottomNavigationNotifications -> refreshNotifications()
                }
            }
            // Returning true lets the bar mark the item as selected. An id not listed returns
            // false and the selection stays where it was.
            setOnNavigationItemSelectedListener {
                when (it.itemId) {
                    R.id.homeBottomNavigationChannels -> {
                        channelsFragment?.let { fragment -> switchFragment(fragment) }
                        return@setOnNavigationItemSelectedListener true
                    }
                    R.id.homeBottomNavigationColleagues -> {
                        switchFragment(contactsFragment)
                        homeViewModel.onContactsListShown()
                        return@setOnNavigationItemSelectedListener true
                    }
                    R.id.homeBottomNavigationFeeds -> {
                        feedsFragment?.let { fragment -> switchFragment(fragment) }
                        return@setOnNavigationItemSelectedListener true
                    }
                    R.id.homeBottomNavigationMore -> {
                        switchFragment(menuNavigationsFragment)
                        return@setOnNavigationItemSelectedListener true
                    }
                    R.id.homeBottomNavigationNotifications -> {
                        switchFragment(notificationsFragment)
                        // Selecting notifications refreshes them only while combinedFlag reports
                        // unseen notifications.
                        if (homeViewModel.combinedFlag.value == true) {
                            refreshNotifications()
                        }
                        return@setOnNavigationItemSelectedListener true
                    }
                }
                return@setOnNavigationItemSelectedListener false
            }
        }

        // The button starts invisible. A tap opens CreateChannelActivity only when the channels
        // tab is selected and does nothing on any other tab.
        findViewById<FloatingActionButton>(R.id.floatActionButton).apply {
            visibility = View.INVISIBLE
            setOnClickListener {
                if (this@HomeActivity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId
                    == R.id.homeBottomNavigationChannels
                ) {
                    val intent = Intent(navigator.context, CreateChannelActivity::class.java)
                    navigator.context.startActivity(intent)
                }
            }
        }

        // Each of these four observers shows or hides one item: bannerVisibility for channels,
        // maintenanceLive for notifications, offlineMode for colleagues and userSettingsLive for
        // feeds. The same flags gate the badges and the tab requests in onNewIntent.
        homeViewModel.bannerVisibility.observe(
            this,
            { visible ->
                findViewById<BottomNavigationView>(R.id.bottomNavigation)
                    .menu
                    .findItem(R.id.homeBottomNavigationChannels)
                    .setVisible(visible)
            }
        )

        homeViewModel.maintenanceLive.observe(
            this,
            { visible ->
                findViewById<BottomNavigationView>(R.id.bottomNavigation)
                    .menu
                    .findItem(R.id.homeBottomNavigationNotifications)
                    .setVisible(visible)
                // Notification status is loaded each time the notifications item turns visible.
                if (visible) {
                    homeViewModel.loadNotificationsStatus()
                }
            }
        )

        homeViewModel.offlineMode.observe(
            this,
            { visible ->
                findViewById<BottomNavigationView>(R.id.bottomNavigation)
                    .menu
                    .findItem(R.id.homeBottomNavigationColleagues)
                    .setVisible(visible)
            }
        )

        homeViewModel.userSettingsLive.observe(
            this,
            { visible ->
                findViewById<BottomNavigationView>(R.id.bottomNavigation)
                    .menu
                    .findItem(R.id.homeBottomNavigationFeeds)
                    .setVisible(visible)
                // Notification intents are read only once the feeds item is visible, because their
                // action opens a news item in the feeds fragment.
                if (visible) {
                    handleNotificationIntent(this.intent)
                }
            }
        )

        homeViewModel.isRefreshing.observe(
            this,
            {
                // Null values are skipped, so the dialog changes only on an explicit true or
                // false.
                if (it != null) {
                    if (it) {
                        dialog.show()
                    } else {
                        dialog.dismiss()
                    }
                }
            }
        )
        homeViewModel.navigationTarget.observe(
            this,
            {
                it?.let {
                    when (it) {
                        // DONE needs nothing; ACCEPT_TERMS starts AcceptTermsActivity from the
                        // navigator's context.
                        NavigationTarget.DONE -> {}
                        NavigationTarget.ACCEPT_TERMS -> {
                            val intent = Intent(navigator.context, AcceptTermsActivity::class.java)
                            navigator.context.startActivity(intent)
                        }
                    }}
            }
        )
        homeViewModel.viewModelErrorHandler.errorEvents.observe(
            this,
            {
                viewModelErrorHandler.handleState(it)
            }
        )

        // Calling removeObservers before observe keeps exactly one SnackbarObserver on
        // maintenanceMessage, even when an active response arrives many times. An inactive or null
        // response dismisses the permission snackbar instead.
        homeViewModel.maintenanceResponse.observe(this, {
            if (it?.active == true) {
                homeViewModel.maintenanceMessage.removeObservers(this)
                homeViewModel.maintenanceMessage.observe(this, SnackbarObserver(this))
            } else {
                permissionViewModel.dismiss()
            }
        })
        // Both colours are computed once and shared by every badge below; no badge is given a
        // number.
        val badgeColor = getBadgeColor(this, 2)
        val badgeTextColor = getBadgeColor(this, -1)
        // The visibility flag is read only when the count changes, so a later change of the flag
        // alone does not add or remove the feeds badge; the three badge observers below follow the
        // same pattern.
        homeViewModel.newTimelinePostsCount.observe(this, {
            // The feeds badge needs a positive count, feature access and the new-posts flag all at
            // once. Otherwise removeBadge is called for the same item.
            if (it > 0 && homeViewModel.featureAccess && homeViewModel.featureManager.isNewPostsBadgeEnabled()) {
                findViewById<BottomNavigationView>(R.id.bottomNavigation).getOrCreateBadge(R.id.homeBottomNavigationFeeds).apply {
                    backgroundColor = badgeColor
                    this.badgeTextColor = badgeTextColor
                }
            } else {
                findViewById<BottomNavigationView>(R.id.bottomNavigation).removeBadge(R.id.homeBottomNavigationFeeds)
            }
        })
        // Any count other than zero, with the channels item visible, shows the badge.
        homeViewModel.unreadChannelsCount.observe(this, {
            if (it != 0L && homeViewModel.bannerVisibility.value == true) {
                findViewById<BottomNavigationView>(R.id.bottomNavigation).getOrCreateBadge(R.id.homeBottomNavigationChannels).apply {
                    backgroundColor = badgeColor
                    this.badgeTextColor = badgeTextColor
                }
            } else {
                findViewById<BottomNavigationView>(R.id.bottomNavigation).removeBadge(R.id.homeBottomNavigationChannels)
            }
        })
        // The colleagues badge needs a count above zero and offlineMode true.
        homeViewModel.colleagueCountLive.observe(this, {
            if (it > 0 && homeViewModel.offlineMode.value == true) {
                findViewById<BottomNavigationView>(R.id.bottomNavigation).getOrCreateBadge(R.id.homeBottomNavigationColleagues).apply {
                    backgroundColor = badgeColor
                    this.badgeTextColor = badgeTextColor
                }
            } else {
                findViewById<BottomNavigationView>(R.id.bottomNavigation).removeBadge(R.id.homeBottomNavigationColleagues)
            }
        })
        // The notifications badge needs an unseen notification and maintenanceLive true.
        homeViewModel.combinedFlag.observe(this, { unseenNotificationExists ->
            if (unseenNotificationExists && homeViewModel.maintenanceLive.value == true) {
                findViewById<BottomNavigationView>(R.id.bottomNavigation).getOrCreateBadge(R.id.homeBottomNavigationNotifications).apply {
                    backgroundColor = badgeColor
                    this.badgeTextColor = badgeTextColor
                }
            } else {
                findViewById<BottomNavigationView>(R.id.bottomNavigation).removeBadge(R.id.homeBottomNavigationNotifications)
            }
        })

        // Watches the contact for the id from settings.getUserId(). Null and Contact.EMPTY
        // emissions return early and leave the avatar as it was.
        homeViewModel
            .contactDao
            .getContactById(homeViewModel.settings.getUserId())
            .observe(
                this,
                {
                    if (it == null) {
                        return@observe
                    }
                    if (it == Contact.EMPTY) {
                        return@observe
                    }
                    findViewById<View>(R.id.home_fragment_toolbar_avatar)?.let { avatarView ->
                        val canManageUser = featureManager.session.getPermissions().contains("MANAGE_USER")
                        // Only with the "MANAGE_USER" permission is the avatar filled in, made
                        // clickable and focusable and given a borderless ripple. Without it, GONE
                        // removes the avatar from the layout.
                        if (canManageUser) {
                            contactImageLoader.displayContact(
                                it,
                                avatarView.findViewById(R.id.avatar_view_image),
                                avatarView.findViewById(R.id.avatar_view_initials_text)
                            )
                            avatarView.setOnClickListener(ToolbarAvatarClickListener(this, it))
                            avatarView.isClickable = true
                            avatarView.isFocusable = true
                            avatarView.background = getDrawableFromAttr(
                                this,
                                R.attr.selectableItemBackgroundBorderless
                            )
                        } else {
                            avatarView.visibility = View.GONE
                        }
                    }
                }
            )

        // Sets the title for the starting tab; later switches update it from switchFragment.
        updateToolbarTitleVisibility()

        // Only on first creation is the starting item selected here; this runs the selection
        // listener and switches to the starting tab. After recreation, onRestoreInstanceState
        // selects the saved item instead. Example: for feeds, activeFragment already is
        // feedsFragment, so switchFragment returns at once.
        if (savedInstanceState == null) {
            val initialMenuItemId = when (initialFragmentTag) {
                "tag_channels_fragment" -> R.id.homeBottomNavigationChannels
                "tag_notifications_fragment" -> R.id.homeBottomNavigationNotifications
                "tag_feeds_container_fragment" -> R.id.homeBottomNavigationFeeds
                "tag_contacts_fragment" -> R.id.homeBottomNavigationColleagues
                else -> R.id.homeBottomNavigationMore
            }
            findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId =
                initialMenuItemId
        }
    }

    /**
     * The view check keeps a refresh from reaching the notifications fragment before its view
     * exists.
     */
    private fun refreshNotifications() {
        if (notificationsFragment.view != null) {
            notificationsFragment.onBackNavigationChanged()
        }
    }

    /**
     * onResume also calls this with the activity's current intent, so each extra handled here is
     * removed after use to keep a later resume from repeating it.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleNotificationIntent(intent)

        // This runs after handleNotificationIntent. If an intent carries both extras, the
        // OpenNewsDetailsAction replaces the notification action.
        if (intent?.extras?.containsKey("fromExternal") == true) {
            (intent.extras?.getSerializable("newsItem") as? NewsItem)?.let { newsItem ->
                val action = OpenNewsDetailsAction(newsItem, this, intent)
                // "fromExternal" is removed only when a NewsItem was found; otherwise the flag
                // stays on the intent.
                pendingAction = action
                intent.removeExtra("fromExternal")
            }
        }

        // -1 stands in for a missing extra, so only values of zero or more reset the contacts tab:
        // the bar is shown, the search collapsed, the list scrolled to the top once item
        // animations end, and the query cleared.
        val showBottomFragment = intent?.getIntExtra("key_tab_to_select", -1)
        if (showBottomFragment != null && showBottomFragment > -1) {
            findViewById<BottomNavigationView>(R.id.bottomNavigation).isVisible = true
            contactsFragment.run {
                searchMenuItem?.collapseActionView()
                runAfterItemAnimations(
                    getCachedView<RecyclerView>(R.id.contacts_fragment_recycler_view),
                    ScrollToTopAction(this)
                )
                viewModel.setSearchQuery("")
            }
        }

        // Values 0 to 4 select feeds, channels, colleagues, notifications or More. The first four
        // apply only when the matching item's visibility flag is true, so a hidden tab is never
        // selected. Example: 1 with bannerVisibility true selects channels; any value outside 0 to
        // 4 selects nothing.
        when (showBottomFragment) {
            0 -> {
                if (homeViewModel.userSettingsLive.value == true) {
                    findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId =
                        R.id.homeBottomNavigationFeeds
                }
            }
            1 -> {
                if (homeViewModel.bannerVisibility.value == true) {
                    findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId =
                        R.id.homeBottomNavigationChannels
                }
            }
            2 -> {
                if (homeViewModel.offlineMode.value == true) {
                    findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId =
                        R.id.homeBottomNavigationColleagues
                }
            }
            3 -> {
                if (homeViewModel.maintenanceLive.value == true) {
                    findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId =
                        R.id.homeBottomNavigationNotifications
                }
            }
            4 -> {
                findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId =
                    R.id.homeBottomNavigationMore
            }
        }
        // Removed whatever its value, so each request applies only once.
        intent?.removeExtra("key_tab_to_select")
    }

    /**
     * getInt returns 0 when "current-tab" is missing; that lands in else and makes the menu
     * active. Selecting the saved item fires the selection listener, and the when then sets
     * activeFragment directly, with Elvis fallbacks for a null nullable tab field.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val tab = savedInstanceState.getInt("current-tab")
        findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = tab
        activeFragment = when (tab) {
            R.id.homeBottomNavigationFeeds ->
                feedsFragment ?: channelsFragment ?: contactsFragment
            R.id.homeBottomNavigationChannels ->
                channelsFragment ?: contactsFragment
            R.id.homeBottomNavigationColleagues -> contactsFragment
            R.id.homeBottomNavigationNotifications -> notificationsFragment
            else -> menuNavigationsFragment
        }
    }

    /**
     * Replays the intent the activity holds, then runs any action that produced. Clearing
     * pendingAction afterwards makes each action run once.
     */
    override fun onResume() {
        super.onResume()
        if (intent != null) {
            onNewIntent(intent)
        }
        pendingAction?.run()
        pendingAction = null
    }

    /**
     * Stores the selected item id before super so onRestoreInstanceState can select it again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(
            "current-tab",
            findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId
        )
        super.onSaveInstanceState(outState)
    }

    /**
     * Despite the method name, true makes the bar and toolbar visible and hides the keyboard,
     * while false hides both.
     */
    override fun setBottomBarHidden(show: Boolean) {
        findViewById<BottomNavigationView>(R.id.bottomNavigation).isVisible = show
        findViewById<MaterialToolbar>(R.id.home_fragment_toolbar).isVisible = show
        if (show) {
            findViewById<BottomNavigationView>(R.id.bottomNavigation).hideKeyboard()
        }
    }

    /**
     * A tab is added hidden unless its tag is the starting one, and the starting tab becomes
     * activeFragment when its transaction commits. Example: with initialTag
     * "tag_channels_fragment", contacts, notifications and feeds are added hidden and channels is
     * added visible.
     */
    private fun addTabFragment(fragment: BaseFragment, initialTag: String, tag: String) =
        addFragment(fragment, tag, initialTag != tag) {
            if (initialTag == tag) {
                fragment.hideAppBarAdditionalContent()
                activeFragment = fragment
            }
        }

    /** What the toolbar avatar's observer acts for: the home screen that shows the own avatar. */
    class ToolbarAvatarScreen(val activity: HomeActivity)
}
