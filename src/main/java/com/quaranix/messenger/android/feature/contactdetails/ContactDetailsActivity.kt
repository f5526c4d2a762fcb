/*
 * Shows one contact's profile: a collapsing header with avatar, cover, name and job title, a row
 * of call, chat, mail and follow actions, and a feeds container fragment below the header.
 * onCreate wires the view model's LiveData to observers, several of them nested classes here that
 * write into the binding and into the activity's public fields (contact, feedsFragment,
 * useActionColor, isCollapsed). The click, navigation and offset listeners receive the activity or
 * an observer and read that same shared state. ContactObserver stores each emitted contact, and
 * loadAvatar, loadCover and the action handlers then read that stored contact. For edit mode, the
 * options item and back press read editMode and signal saveProfile or closeEditMode, while
 * EditModeObserver reacts to isEditMode.
 */
package com.quaranix.messenger.android.feature.contactdetails

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textview.MaterialTextView
import app.util.UniqueIdGenerator
import app.messenger.util.observeOnce
import com.quaranix.messenger.android.core.extensions.showSnackbar
import app.db.migrations.NewsItem
import app.feed.model.Contact
import app.sync.ModelSyncer
import app.translation.ContactTranslationRepository
import app.ui.binding.ActivityContactDetailsBinding
import app.base.BaseScreen as BaseFragment
import app.base.FeatureFlags
import app.allapps.FeedTab
import app.home.news.FeedTabListener
import app.home.news.FeedType
import app.home.news.FeedsContainerFragment
import app.home.news.FragmentInteractionListener
import app.ui.error.ErrorStateHandler
import app.contact.image.ContactImageLoader
import app.ui.BaseActivity
import com.quaranix.messenger.android.ui.setScrollingEnabled
import app.contactdetails.AppBarOffsetListener
import app.contactdetails.AvatarClickListener
import app.contactdetails.CallContactClickListener
import app.contactdetails.ContactDetailsHolder
import app.contactdetails.ContactDetailsViewModel
import app.contactdetails.CoverClickListener
import app.contactdetails.FollowingState
import app.contactdetails.FollowTextObserver
import app.contactdetails.MenuTitleObserver
import app.contactdetails.ChatContactClickListener
import app.contactdetails.MailContactClickListener
import app.util.dpToPx
import com.hoc081098.viewbindingdelegate.viewBinding
import com.quaranix.zalando.engage.android.R
import java.net.URI
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContactDetailsActivity :
    BaseActivity(R.layout.activity_contact_details),
    FeedTabListener,
    FragmentInteractionListener {

    companion object {
        /**
         * Fragment tag for the feeds container; onCreate looks it up before creating one, so a
         * fragment the FragmentManager restored after recreation is reused rather than added a
         * second time.
         */
        private const val PROFILE_FEEDS_CONTAINER_FRAGMENT = "profile_feeds_fragment_tab"
    }

    val viewModel: ContactDetailsViewModel by viewModel()
    private val featureFlags: FeatureFlags by inject()
    private val modelSyncer: ModelSyncer by inject()
    val contactImageLoader: ContactImageLoader by inject()
    internal val translationRepository: ContactTranslationRepository by inject()
    private val contactDetailsHolder: ContactDetailsHolder by inject()
    private val idGenerator: UniqueIdGenerator by inject()
    val binding: ActivityContactDetailsBinding by viewBinding(ActivityContactDetailsBinding::bind)
    private val sharedAvatar: URI by inject()
    /**
     * Replaced on each ContactObserver emission and read by loadAvatar, loadCover, the follow
     * click and the picked-image observers; it stays Contact.EMPTY until the first emission.
     */
    var contact: Contact = Contact.EMPTY
    /**
     * Does nothing with the value; it exists only so modelSyncer.isSyncing has an observer, and
     * being a single instance lets ContactObserver remove and re-add the same object.
     */
    val noOpObserver = Observer<Boolean> { /* intentionally left blank */ }
    private val errorStateHandler: ErrorStateHandler by inject()
    /**
     * Written by the coordinator's insets listener; until insets arrive it holds the 24dp fallback
     * set in onCreate.
     */
    var statusBarHeight = 0
    var useActionColor = false
    /**
     * Set once the contact first arrives; it stays null before that, so the ?. calls in the menu,
     * back-to-feeds and edit-mode paths quietly do nothing.
     */
    var feedsFragment: FeedsContainerFragment? = null
    private var menuSaveItem: MenuItem? = null
    /**
     * Remembered from onFeedTabSelected so that onPrepareOptionsMenu can apply the profile tab's
     * visibility even when the tab is chosen before the menu item exists.
     */
    private var isUserProfile = false

    /** Whether the app bar is collapsed; AppBarOffsetListener restyles the toolbar when it flips. */
    var isCollapsed = false

    val errorHandler: ErrorStateHandler get() = errorStateHandler

    /** The edit/save item, once the options menu has been prepared. */
    val titleMenuItem: MenuItem? get() = menuSaveItem

    /**
     * Wraps the injected holder in a Lazy, so the holder is not resolved until something reads
     * holderLazy.value.
     */
    val holderLazy: Lazy<ContactDetailsHolder> = lazy { contactDetailsHolder }

    /**
     * Whether the cached copy of the avatar or cover is missing for the images' current
     * "modified" value, so the images have changed since they were cached.
     */
    private val Contact.imagesChanged: Boolean
        get() = !contactImageLoader.buildCacheFile(avatar, id, "AVATAR").exists() ||
            !contactImageLoader.buildCacheFile(cover, id, "COVER").exists()

    /** Tints the toolbar's navigation, overflow and menu icons with the given colour. */
    fun tintToolbarIcons(@ColorRes color: Int) {
        // Resolves the colour resource to an ARGB int once and applies it to every icon; an icon
        // that is null (no navigation icon, no overflow, an item without an icon) is skipped.
        val tint = ContextCompat.getColor(this, color)
        binding.contactDetailsToolbar.apply {
            navigationIcon?.setTint(tint)
            overflowIcon?.setTint(tint)
            for (i in 0 until menu.size()) {
                menu.getItem(i).icon?.setTint(tint)
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the delegated binding property once into a local so the rest of onCreate works on
        // one reference.
        val binding = binding
        // Runs on every onCreate, so a recreated activity records the view again.
        viewModel.trackContactView()
        binding.viewModel = viewModel
        binding.lifecycleOwner = this@ContactDetailsActivity

        // Default status bar height until the window insets are known
        statusBarHeight = 24.dpToPx()
        // The coordinator takes the top system inset itself and shifts the header to match. For
        // example, if 189.dpToPx() yields 378 and the top inset is 63, the expanded title gets a
        // top margin of 315 and the toolbar a top margin of 63.
        binding.coordinatorLayout.setOnApplyWindowInsetsListener { _, insets ->
            statusBarHeight = insets.systemWindowInsetTop
            with(binding) {
                contactCollapsingToolbarLayout.expandedTitleMarginTop =
                    189.dpToPx() - statusBarHeight

                contactDetailsToolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    this.topMargin = statusBarHeight
                }
            }
            // WindowInsets.inset(int, int, int, int) exists only from API 29, so older versions
            // take the replaceSystemWindowInsets path instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                insets.replaceSystemWindowInsets(
                    0,
                    0,
                    0,
                    0
                )
            } else {
                insets.inset(0, 0, 0, 0)
            }
        }

        // Setting a listener replaces each view's own onApplyWindowInsets handling; these three
        // return the insets untouched, so their own handling does not run.
        binding.appBarLayout.setOnApplyWindowInsetsListener { _, insets -> insets }
        binding.contactCollapsingToolbarLayout.setOnApplyWindowInsetsListener { _, insets -> insets }
        binding.fragmentContainer.setOnApplyWindowInsetsListener { _, insets -> insets }

        with(binding) {
            // Fixed size for the initials shown when no avatar image is displayed in the header.
            contactDetailsAvatarInclude.initialsText.setTextSize(
                TypedValue.COMPLEX_UNIT_SP, 30f
            )
            contactDetailsAvatarInclude.avatarImage.setOnClickListener(AvatarImageClickListener(this@ContactDetailsActivity))
            contactCoverImage.setOnClickListener(CoverImageClickListener(this@ContactDetailsActivity))
            contactDetailsEditAvatarContainer.setOnClickListener(AvatarClickListener(this@ContactDetailsActivity))
            contactDetailsEditCover.setOnClickListener(CoverClickListener(this@ContactDetailsActivity))
            contactDetailsActionCall.setOnClickListener(CallContactClickListener(this@ContactDetailsActivity))
            contactDetailsActionChat.setOnClickListener(ChatContactClickListener(this@ContactDetailsActivity))
            contactDetailsActionMail.setOnClickListener(MailContactClickListener(this@ContactDetailsActivity))

            // Builds the feeds fragment only for a non-null contact, because its arguments carry
            // that contact's id and name.
            viewModel.contact.observeOnce(Observer { contact ->
                if (contact != null) {
                    var fragment = supportFragmentManager.findFragmentByTag(
                        PROFILE_FEEDS_CONTAINER_FRAGMENT
                    )
                    if (fragment == null) {
                        fragment = FeedsContainerFragment()
                        val args = Bundle()
                        args.putSerializable("feedType", FeedType.USER_TIMELINE)
                        args.putString("senderId", contact.id)
                        args.putString("senderName", contact.displayName)
                        args.putBoolean("activeTimeline", true)
                        // Missing intent extras default to false here, so edit is off unless the
                        // caller asked for it.
                        args.putBoolean(
                            "editProfileEnabled",
                            intent.extras?.getBoolean("editProfileEnabled") ?: false
                        )
                        // The fragment's permission to create timeline items comes straight from
                        // the global permission list.
                        args.putBoolean(
                            "createTimelineItemPermission",
                            featureFlags.getPrefs().globalPermissions.contains("CREATE_TIMELINE_ITEM")
                        )
                        fragment.arguments = args
                    }
                    this@ContactDetailsActivity.feedsFragment = fragment as FeedsContainerFragment
                    // A fragment restored by tag is already added; adding it again would fail, so
                    // the transaction runs only for a freshly created one.
                    if (!fragment.isAdded) {
                        supportFragmentManager.beginTransaction()
                            .add(
                                fragmentContainer.id,
                                this@ContactDetailsActivity.feedsFragment as BaseFragment,
                                PROFILE_FEEDS_CONTAINER_FRAGMENT
                            )
                            .commit()
                    }
                }
            })

            // A null loading value leaves the indicator as it is; only true or false change it.
            viewModel.isLoading.observe(this@ContactDetailsActivity, Observer {
                if (it != null) {
                    if (it) {
                        loadingIndicator.show()
                    } else {
                        loadingIndicator.hide()
                    }
                }
            })

            viewModel.navigationEvent.observe(this@ContactDetailsActivity, Observer {
                // When the caller did not pass recreateHomeActivity, the channel opens with true.
                if (it != null) navigator.openChannel(
                    it,
                    intent.extras?.getBoolean("recreateHomeActivity") ?: true
                )
            })

            viewModel.contact.observe(this@ContactDetailsActivity, ContactObserver(binding, this@ContactDetailsActivity))

            viewModel.followState.observe(this@ContactDetailsActivity, FollowStateObserver(binding, this@ContactDetailsActivity))

            contactDetailsActionFollow.setOnClickListener {
                // The contact id is read when the button is tapped, not when the listener is set,
                // so it follows the most recently stored contact.
                viewModel.toggleFollow(contact.id)
            }

            // Show the picked avatar right away
            viewModel.avatarPath.observe(this@ContactDetailsActivity, Observer {
                // Copies the current contact with only the avatar replaced, so the picked image
                // shows before saving while the rest of the contact's data stays as loaded.
                contactImageLoader.displayAvatar(
                    contact.copy(avatar = it),
                    contactDetailsAvatarInclude.avatarImage,
                    contactDetailsAvatarInclude.initialsText
                )
            })

            viewModel.coverPath.observe(this@ContactDetailsActivity, CoverUrlObserver(binding, this@ContactDetailsActivity))

            viewModel.message.observe(this@ContactDetailsActivity, Observer { showSnackbar(it) })

            // A shared avatar opens the profile in edit mode
            if (sharedAvatar.toString().isNotBlank()) {
                viewModel.startEditMode()
            }

            viewModel.isEditMode.observe(this@ContactDetailsActivity, EditModeObserver(binding, this@ContactDetailsActivity))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_contact_edit, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The same item serves as edit and save: outside edit mode it enters edit mode, and
            // inside it sets saveProfile to true rather than saving here.
            R.id.menuContactEditSave -> {
                if (viewModel.editMode.value == true) viewModel.saveProfile.value = true else viewModel.startEditMode()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Cached for titleMenuItem and for onFeedTabSelected, which runs outside the menu
        // callbacks.
        menuSaveItem = menu?.findItem(R.id.menuContactEditSave)
        // Re-registers the title observer in white each time the menu is prepared.
        updateSaveMenuTitle(R.color.white)
        // Shown only on the profile tab and only when the view model allows editing, so another
        // tab or no permission keeps it hidden.
        menuSaveItem?.isVisible = isUserProfile && viewModel.canEditProfile()
        return true
    }

    override fun onFeedTabSelected(appKeyName: FeedTab) {
        // Only the tab keyed "user_profile" can show the edit item; any other tab hides it and
        // clears isUserProfile for the next onPrepareOptionsMenu.
        if (appKeyName.key == "user_profile") {
            menuSaveItem?.isVisible = viewModel.canEditProfile()
            isUserProfile = true
        } else {
            isUserProfile = false
            menuSaveItem?.isVisible = false
        }
    }

    override fun onBackToFeeds() {
        feedsFragment?.showFeeds()
        // Restores the header hidden by onNewsItemSelected and lets it scroll with the feed again.
        binding.contactCollapsingToolbarLayout.apply {
            visibility = View.VISIBLE
            setScrollingEnabled(true)
        }
    }

    override fun onNewsItemSelected(newsItem: NewsItem) {
        feedsFragment?.openNewsDetails(newsItem)
        // While a news item is open, the header is removed from layout and its scrolling is turned
        // off, so the details fill the screen.
        binding.contactCollapsingToolbarLayout.apply {
            visibility = View.GONE
            setScrollingEnabled(false)
        }
    }

    override fun setBottomBarHidden(show: Boolean) {}

    override fun onBackPressed() {
        // In edit mode, back sets closeEditMode instead of leaving the screen; outside it, back
        // goes through the dispatcher as usual.
        if (viewModel.editMode.value == true) viewModel.closeEditMode.value = true else onBackPressedDispatcher.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, as are results without data or without a URI path.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Avatar picked
                101 -> {
                    if (data != null) {
                        val path = data.data?.encodedPath
                        if (path != null) {
                            viewModel.setAvatarUri(path)
                        }
                    }
                }
                // Cover picked
                102 -> {
                    if (data != null) {
                        val path = data.data?.encodedPath
                        if (path != null) {
                            viewModel.setCoverUri(path)
                        }
                    }
                }
            }
        }
    }

    fun updateSaveMenuTitle(@ColorRes color: Int) {
        try {
            // Removes earlier observers of the label first, so repeated calls from
            // onPrepareOptionsMenu and EditModeObserver leave one observer with the latest colour
            // instead of several competing ones.
            viewModel.saveButtonLabel.removeObservers(this)
            viewModel.saveButtonLabel.observe(this, MenuTitleObserver(this, color))
        } catch (e: IndexOutOfBoundsException) {
        }
    }

    private fun loadAvatar() {
        // Takes one snapshot of the contact, so display and refresh work on the same value.
        val contact = contact
        contactImageLoader.displayAvatar(contact, binding.contactDetailsAvatarInclude.avatarImage, binding.contactDetailsAvatarInclude.initialsText)
        // imagesChanged covers both the avatar and the cover cache files, so a missing cover file
        // also triggers an avatar refresh, after the cached image has already been shown.
        if (contact.imagesChanged) {
            contactImageLoader.refreshAvatar(contact)
        }
    }

    private fun loadCover() {
        val contact = contact
        contactImageLoader.displayCover(contact, binding.contactCoverImage, binding.contactCoverReplacement)
        // Shows whatever is cached first and refreshes only when a cache file for the current
        // image is missing.
        if (contact.imagesChanged) {
            contactImageLoader.refreshCover(contact)
        }
    }

    /**
     * Applies each emitted contact to the header and action row; it holds the activity and binding
     * so the offset and navigation listeners it creates can reach them through the getters below.
     */
    class ContactObserver(
        private val binding: ActivityContactDetailsBinding,
        private val context: ContactDetailsActivity
    ) : Observer<Contact?> {
        val activity: ContactDetailsActivity get() = context

        val collapsingToolbar: CollapsingToolbarLayout get() = binding.contactCollapsingToolbarLayout

        val toolbar: Toolbar get() = binding.contactDetailsToolbar

        /**
         * onChanged runs for every emission; this flag makes sure only one AppBarOffsetListener is
         * ever attached.
         */
        private var offsetListenerAdded = false

        override fun onChanged(contact: Contact?) {
            with(context) {
                // A null emission falls back to Contact.EMPTY, so the code below never handles a
                // null contact.
                this.contact = contact ?: Contact.EMPTY
                // Keep the sync state active while the screen is shown
                modelSyncer.isSyncing.removeObserver(noOpObserver)
                modelSyncer.isSyncing.observe(this, noOpObserver)

                with(binding.contactCollapsingToolbarLayout) {
                    // Reads the field just set, so a null emission puts the empty contact's name
                    // in the title.
                    title = this@ContactObserver.context.contact.displayName
                    val typeface = ResourcesCompat.getFont(getContext(), R.font.bold)
                    setCollapsedTitleTypeface(typeface)
                    setExpandedTitleTypeface(typeface)
                }
                binding.contactDetailsJobTitle.text = this.contact.jobTitle
                binding.contactDetailsInactive.visibility =
                    if (!this.contact.active) View.VISIBLE else View.GONE

                loadAvatar()
                loadCover()

                if (!offsetListenerAdded) {
                    offsetListenerAdded = true
                    binding.appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this@ContactObserver))
                }
                // Called on every emission; the toolbar is set as the action bar again before its
                // navigation click is replaced.
                setSupportActionBar(binding.contactDetailsToolbar)
                binding.contactDetailsToolbar.setNavigationOnClickListener(NavigationClickListener(this@ContactObserver))

                // Your own profile shows no call, chat, mail or follow row, since the id matches
                // the signed-in user.
                binding.contactDetailsActionsContainer.visibility =
                    if (this.contact.id == settings.getUserId()) View.GONE else View.VISIBLE

                val mobile = this.contact.mobile
                val phone = this.contact.phone
                // Call shows if either number is usable, each needing a non-blank value and a
                // visible field. For example, a blank mobile and a phone of 123 with phone visible
                // gives VISIBLE.
                binding.contactDetailsActionCall.visibility =
                    if ((!mobile.isNullOrBlank() && viewModel.isFieldVisible("mobile")) ||
                        (!phone.isNullOrBlank() && viewModel.isFieldVisible("phone"))
                    ) View.VISIBLE else View.GONE

                binding.contactDetailsActionChat.visibility =
                    if (viewModel.isChatVisible(this.contact)) View.VISIBLE else View.GONE

                val email = this.contact.email
                binding.contactDetailsActionMail.visibility =
                    if (!email.isNullOrBlank()) View.VISIBLE else View.GONE

                // FollowStateObserver also sets this visibility, so whichever of the two observers
                // runs last decides it.
                binding.contactDetailsActionFollow.visibility =
                    if (this.contact.id != settings.getUserId() &&
                        viewModel.featureFlags.getPrefs().globalPermissions.contains("FOLLOW_USER")
                    ) View.VISIBLE else View.GONE
            }
        }
    }

    class EditModeObserver(
        private val binding: ActivityContactDetailsBinding,
        private val context: ContactDetailsActivity,
    ) : Observer<Boolean> {
        override fun onChanged(isEditMode: Boolean?) {
            with(context) {
                // Pull to refresh is disabled while editing
                feedsFragment?.setRefreshEnabled(!isEditMode!!)
                // The avatar and cover edit controls need both edit mode and permission to edit
                // images; if either is missing they are hidden.
                binding.contactDetailsEditAvatarContainer.visibility =
                    if (isEditMode == true && viewModel.canEditImages()) View.VISIBLE else View.GONE
                binding.contactDetailsEditCover.visibility =
                    if (isEditMode == true && viewModel.canEditImages()) View.VISIBLE else View.GONE
                // The menu title colour follows useActionColor at the moment edit mode changes.
                updateSaveMenuTitle(if (useActionColor) R.color.action_color else R.color.white)
            }
        }
    }

    class CoverUrlObserver(
        private val binding: ActivityContactDetailsBinding,
        private val context: ContactDetailsActivity
    ) : Observer<String> {
        override fun onChanged(imageUri: String?) {
            with(context) {
                // Shows the picked cover on the current contact without changing the stored
                // contact.
                contactImageLoader.displayCover(
                    contact.copy(cover = imageUri),
                    binding.contactCoverImage,
                    binding.contactCoverReplacement
                )
            }
        }
    }

    class FollowStateObserver(
        private val binding: ActivityContactDetailsBinding,
        private val context: ContactDetailsActivity
    ) : Observer<FollowingState> {
        /**
         * Exposes the follow button to code holding this observer, such as the FollowTextObserver
         * created below.
         */
        val followActionView: MaterialTextView get() = binding.contactDetailsActionFollow

        /**
         * The label LiveData for the latest state, kept so its observers can be removed when the
         * state changes.
         */
        private var followText: LiveData<String>? = null

        override fun onChanged(state: FollowingState?) {
            if (state != null) {
                // Following shows a check icon in the action colour, and not following shows a
                // plus icon in the main text colour; every other state hides the button.
                when (state) {
                    FollowingState.FOLLOWING -> {
                        binding.contactDetailsActionFollow.apply {
                            visibility = View.VISIBLE
                            setTextColor(ContextCompat.getColor(getContext(), R.color.action_color))
                            setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_check_circle, 0, 0)
                        }
                    }
                    FollowingState.NOT_FOLLOWING -> {
                        binding.contactDetailsActionFollow.apply {
                            visibility = View.VISIBLE
                            setTextColor(ContextCompat.getColor(getContext(), R.color.main_text_color))
                            setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_plus_follow, 0, 0)
                        }
                    }
                    else -> {
                        binding.contactDetailsActionFollow.visibility = View.GONE
                    }
                }
            }
            // Drops observers of the previous label before observing the one for the new state, so
            // an older state's text cannot overwrite the newer one.
            followText?.removeObservers(context)
            context.viewModel.followButtonText(state!!)
                .also { followText = it }
                .observe(context, FollowTextObserver(this))
        }
    }
}
