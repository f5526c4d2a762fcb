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
import androidx.lifecycle.Observer
import app.util.UniqueIdGenerator
import app.messenger.util.observeOnce
import app.messenger.util.showToast
import app.db.migrations.NewsItem
import app.feed.model.Contact
import app.sync.ModelSyncer
import app.translation.ContactTranslationRepository
import app.ui.binding.ActivityContactDetailsBinding
import app.base.FeatureFlags
import app.allapps.FeedTab
import app.home.news.FeedTabListener
import app.home.news.FeedsContainerFragment
import app.home.news.FragmentInteractionListener
import app.ui.error.ErrorStateHandler
import app.contact.image.ContactImageLoader
import app.ui.BaseActivity
import com.quaranix.messenger.android.ui.setScrollingEnabled
import app.contactdetails.AppBarOffsetListener
import app.contactdetails.AvatarClickListener
import app.contactdetails.AvatarUploadContinuation
import app.contactdetails.CallContactClickListener
import app.contactdetails.ContactDetailsFragment
import app.contactdetails.ContactDetailsHolder
import app.contactdetails.ContactDetailsViewModel
import app.contactdetails.CoverClickListener
import app.contactdetails.CoverImageUploadJob
import app.contactdetails.FollowContactClickListener
import app.contactdetails.FollowTextObserver
import app.contactdetails.FollowingState
import app.contactdetails.MenuTitleObserver
import app.contactdetails.PhoneClickListener
import app.util.PICK_COVER_IMAGE_REQUEST
import app.util.PICK_PROFILE_IMAGE_REQUEST
import app.util.dpToPx
import android.widget.TextView
import com.google.android.material.appbar.CollapsingToolbarLayout
import androidx.appcompat.widget.Toolbar
import com.hoc081098.viewbindingdelegate.viewBinding
import com.quaranix.zalando.engage.android.R
import java.net.URI
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContactDetailsActivity :
    BaseActivity(R.layout.activity_contact_details),
    FeedTabListener,
    FragmentInteractionListener {

    companion object {
        private const val PROFILE_FEEDS_CONTAINER_FRAGMENT = "profile_feeds_fragment_tab"
    }

    val viewModel: ContactDetailsViewModel by viewModel()
    private val featureFlags: FeatureFlags by inject()
    private val modelSyncer: ModelSyncer by inject()
    val contactImageLoader: ContactImageLoader by inject()
    val translationRepository: Lazy<ContactTranslationRepository> = inject()
    val holderLazy: Lazy<ContactDetailsHolder> = inject()
    private val idGenerator: UniqueIdGenerator by inject()
    val binding: ActivityContactDetailsBinding by viewBinding(ActivityContactDetailsBinding::bind)
    private val sharedAvatar: URI by inject()
    var contact: Contact = Contact.EMPTY
    /**
     * A single shared instance, so removeObserver matches the earlier registration.
     */
    val noOpObserver = Observer<Boolean> { /* intentionally left blank */ }
    val errorHandler: ErrorStateHandler by inject()
    var statusBarHeight = 0
    var useActionColor = false
    var feedsFragment: FeedsContainerFragment? = null
    var isCollapsed = false
    var titleMenuItem: MenuItem? = null
    private var isUserProfile = false

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = binding
        viewModel.trackContactView()
        binding.viewModel = viewModel
        binding.lifecycleOwner = this@ContactDetailsActivity

        // Default status bar height until the window insets are known
        statusBarHeight = 24.dpToPx()
        binding.coordinatorLayout.setOnApplyWindowInsetsListener { _, insets ->
            statusBarHeight = insets.systemWindowInsetTop
            with(binding) {
                contactCollapsingToolbarLayout.expandedTitleMarginTop =
                    189.dpToPx() - statusBarHeight

                contactDetailsToolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    this.topMargin = statusBarHeight
                }
            }
            // Below Q the returned insets carry zero system window insets, so views further down
            // the hierarchy receive no top inset and are not pushed down a second time.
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

        // A listener replaces the view's own inset handling, so these three views pass insets
        // through without applying any padding of their own.
        binding.appBarLayout.setOnApplyWindowInsetsListener { _, insets -> insets }
        binding.contactCollapsingToolbarLayout.setOnApplyWindowInsetsListener { _, insets -> insets }
        binding.fragmentContainer.setOnApplyWindowInsetsListener { _, insets -> insets }

        with(binding) {
            contactDetailsAvatarInclude.initialsText.setTextSize(
                TypedValue.COMPLEX_UNIT_SP, 30f
            )
            // The avatar and the cover open their cached images full screen.
            contactDetailsAvatarInclude.avatarImage.setOnClickListener { launch { AvatarUploadContinuation(this@ContactDetailsActivity)() } }
            contactCoverImage.setOnClickListener { CoverImageUploadJob(this@ContactDetailsActivity) }
            contactDetailsEditAvatarContainer.setOnClickListener(AvatarClickListener(this@ContactDetailsActivity))
            contactDetailsEditCover.setOnClickListener(CoverClickListener(this@ContactDetailsActivity))
            findViewById<View>(R.id.contactDetailsActionCall).setOnClickListener(CallContactClickListener(this@ContactDetailsActivity))
            findViewById<View>(R.id.contactDetailsActionChat).setOnClickListener(FollowContactClickListener(this@ContactDetailsActivity))
            findViewById<View>(R.id.contactDetailsActionMail).setOnClickListener(PhoneClickListener(this@ContactDetailsActivity))

            // The profile fields are set up from the first contact value only; later contact
            // updates reach the fragment through the view model.
            viewModel.contact.observeOnce(Observer { contact ->
                // After recreation the fragment manager restores the fragment under this tag, so
                // it is reused instead of a second one being added.
                if (contact != null && supportFragmentManager.findFragmentByTag(PROFILE_FEEDS_CONTAINER_FRAGMENT) == null) {
                    supportFragmentManager.beginTransaction()
                        .add(fragmentContainer.id, ContactDetailsFragment(), PROFILE_FEEDS_CONTAINER_FRAGMENT)
                        .commit()
                }
                isUserProfile = true
                invalidateOptionsMenu()
            })

            viewModel.isLoading.observe(this@ContactDetailsActivity, Observer {
                if (it != null) {
                    if (it) {
                        loadingDialog.show()
                    } else {
                        loadingDialog.dismiss()
                    }
                }
            })

            // The chat started with this contact opens as soon as it exists.
            viewModel.avatarState.observe(this@ContactDetailsActivity, Observer {
                if (it != null) cacheStore.openChannel(
                    it,
                    intent.extras?.getBoolean("recreateHomeActivity") ?: true
                )
            })

            viewModel.contact.observe(this@ContactDetailsActivity, ContactObserver(binding, this@ContactDetailsActivity))

            viewModel.viewState.observe(this@ContactDetailsActivity, FollowStateObserver(binding, this@ContactDetailsActivity))

            findViewById<View>(R.id.contactDetailsActionFollow).setOnClickListener {
                viewModel.toggleFollow(contact.id)
            }

            // Show the picked avatar right away
            viewModel.title.observe(this@ContactDetailsActivity, Observer {
                // The picked path is applied to a copy, so the stored contact keeps its avatar URL
                // until it is reloaded.
                contactImageLoader.displayAvatar(
                    contact.copy(avatar = it),
                    contactDetailsAvatarInclude.avatarImage,
                    contactDetailsAvatarInclude.initialsText
                )
            })

            viewModel.subtitle.observe(this@ContactDetailsActivity, CoverUrlObserver(binding, this@ContactDetailsActivity))

            viewModel.scrollPosition.observe(this@ContactDetailsActivity, Observer { if (it != null) showToast(it) })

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
            R.id.menuContactEditSave -> {
                // The same menu item does two things: outside edit mode it opens editing, and
                // inside edit mode it asks for a save.
                if (viewModel.isEditMode.value == true) viewModel.closeEvent.value = true else viewModel.startEditMode()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        titleMenuItem = menu?.findItem(R.id.menuContactEditSave)
        // The title colour is reset to white on every prepare; EditModeObserver may later switch
        // it to the action colour.
        updateSaveMenuTitle(R.color.white)
        // The item needs both the profile tab to be selected and edit permission; isUserProfile
        // keeps the tab state for when the menu is prepared later.
        titleMenuItem?.isVisible = isUserProfile && viewModel.isEditable()
        return true
    }

    override fun onFeedTabSelected(appKeyName: FeedTab) {
        if (appKeyName.key == "user_profile") {
            // titleMenuItem is null until the menu has been prepared, so isUserProfile is stored
            // and applied in onPrepareOptionsMenu.
            titleMenuItem?.isVisible = viewModel.isEditable()
            isUserProfile = true
        } else {
            isUserProfile = false
            titleMenuItem?.isVisible = false
        }
    }

    override fun onBackToFeeds() {
        feedsFragment?.showFeeds()
        binding.contactCollapsingToolbarLayout.apply {
            visibility = View.VISIBLE
            setScrollingEnabled(true)
        }
    }

    override fun onNewsItemSelected(newsItem: NewsItem) {
        feedsFragment?.openNewsDetails(newsItem)
        // While a news item is open, the collapsing header is hidden and does not scroll;
        // onNewsItemClosed restores both.
        binding.contactCollapsingToolbarLayout.apply {
            visibility = View.GONE
            setScrollingEnabled(false)
        }
    }

    /**
     * This screen has no bottom bar, so the request is ignored.
     */
    override fun setBottomBarHidden(show: Boolean) {}

    override fun onBackPressed() {
        // While editing, back signals the view model to close edit mode instead of leaving the
        // screen.
        if (viewModel.isEditMode.value == true) viewModel.isSaving.value = true else onBackPressedDispatcher.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks, results without data and results whose URI has no path are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Avatar picked
                PICK_PROFILE_IMAGE_REQUEST -> {
                    if (data != null) {
                        // The whole URI is kept, so a content URI can still be read for the
                        // upload.
                        val path = data.data?.toString()
                        if (path != null) {
                            viewModel.title.value = path
                        }
                    }
                }
                // Cover picked
                PICK_COVER_IMAGE_REQUEST -> {
                    if (data != null) {
                        val path = data.data?.toString()
                        if (path != null) {
                            viewModel.subtitle.value = path
                        }
                    }
                }
            }
        }
    }

    fun provideViewModel(): ContactDetailsViewModel = viewModel

    /** Colours the toolbar's icons and the save title for the collapsed or expanded header. */
    fun tintToolbarIcons(@ColorRes color: Int) {
        useActionColor = color == R.color.action_color
        binding.contactDetailsToolbar.overflowIcon?.setTint(getColor(color))
        updateSaveMenuTitle(color)
    }

    fun updateSaveMenuTitle(@ColorRes color: Int) {
        try {
            viewModel.saveButtonLabel.observe(this, MenuTitleObserver(this, color))
        } catch (e: IndexOutOfBoundsException) {
        }
    }

    private fun loadAvatar() {
        // Takes a snapshot so the load and the refresh work on the same contact.
        val contact = contact
        contactImageLoader.displayAvatar(contact, binding.contactDetailsAvatarInclude.avatarImage, binding.contactDetailsAvatarInclude.initialsText)
        // The image is also kept in the cache, from where it is shown full screen. A cached file
        // is reused until the image URL changes.
        contactImageLoader.cacheContactImage(contact.avatar, contact.id, "AVATAR")
    }

    private fun loadCover() {
        val contact = contact
        contactImageLoader.displayCover(contact, binding.contactCoverImage, binding.contactCoverReplacement)
        contactImageLoader.cacheContactImage(contact.cover, contact.id, "COVER")
    }

    class ContactObserver(
        private val binding: ActivityContactDetailsBinding,
        val activity: ContactDetailsActivity
    ) : Observer<Contact?> {
        val collapsingToolbar: CollapsingToolbarLayout get() = binding.contactCollapsingToolbarLayout
        val toolbar: Toolbar get() = binding.contactDetailsToolbar

        override fun onChanged(contact: Contact?) {
            with(activity) {
                // A null value falls back to Contact.EMPTY, so the reads below always have a
                // contact to work on.
                this.contact = contact ?: Contact.EMPTY
                // Keep the sync state active while the screen is shown
                modelSyncer.isSyncing.removeObserver(noOpObserver)
                modelSyncer.isSyncing.observe(this, noOpObserver)

                with(binding.contactCollapsingToolbarLayout) {
                    title = activity.contact.displayName
                    val typeface = ResourcesCompat.getFont(getContext(), R.font.bold)
                    setCollapsedTitleTypeface(typeface)
                    setExpandedTitleTypeface(typeface)
                }
                binding.contactDetailsJobTitle.text = this.contact.jobTitle

                loadAvatar()
                loadCover()

                binding.appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this@ContactObserver))
                setSupportActionBar(binding.contactDetailsToolbar)
                binding.contactDetailsToolbar.setNavigationOnClickListener { onBackPressed() }

                // Call, chat and mail actions are hidden on the user's own profile.
                binding.contactDetailsActionsContainer.visibility =
                    if (this.contact.id == settings.userId) View.GONE else View.VISIBLE

                val mobile = this.contact.mobile
                val phone = this.contact.phone
                // Call is offered when at least one number is both present and allowed to be
                // shown.
                findViewById<View>(R.id.contactDetailsActionCall).visibility =
                    if ((!mobile.isNullOrBlank() && viewModel.hasStoredField("mobile")) ||
                        (!phone.isNullOrBlank() && viewModel.hasStoredField("phone"))
                    ) View.VISIBLE else View.GONE

                findViewById<View>(R.id.contactDetailsActionChat).visibility =
                    if (viewModel.isChatVisible(this.contact)) View.VISIBLE else View.GONE

                val email = this.contact.email
                findViewById<View>(R.id.contactDetailsActionMail).visibility =
                    if (!email.isNullOrBlank()) View.VISIBLE else View.GONE

                // FollowStateObserver also sets this visibility; whichever of the two runs last
                // decides what is shown.
                findViewById<View>(R.id.contactDetailsActionFollow).visibility =
                    if (this.contact.id != settings.userId &&
                        settings.globalPermissions.contains("FOLLOW_USER")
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
                binding.contactDetailsEditAvatarContainer.visibility =
                    if (isEditMode == true && viewModel.isEditable()) View.VISIBLE else View.GONE
                binding.contactDetailsEditCover.visibility =
                    if (isEditMode == true && viewModel.isEditable()) View.VISIBLE else View.GONE
                // Uses the action colour when useActionColor is set and white otherwise, so the
                // title stays readable against the toolbar's current state.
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
                // The copy carries the new cover URL for display only; the stored contact is not
                // changed.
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
        val followActionView: TextView get() = context.findViewById(R.id.contactDetailsActionFollow)

        override fun onChanged(state: FollowingState?) {
            if (state != null) {
                when (state) {
                    FollowingState.FOLLOWING -> {
                        followActionView.apply {
                            visibility = View.VISIBLE
                            setTextColor(ContextCompat.getColor(getContext(), R.color.action_color))
                            setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_check_circle, 0, 0)
                        }
                    }
                    FollowingState.NOT_FOLLOWING -> {
                        followActionView.apply {
                            visibility = View.VISIBLE
                            setTextColor(ContextCompat.getColor(getContext(), R.color.main_text_color))
                            setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_plus_follow, 0, 0)
                        }
                    }
                    else -> {
                        followActionView.visibility = View.GONE
                    }
                }
            }
            context.viewModel.followButtonText(state!!)
                .observe(context, FollowTextObserver(this))
        }
    }
}
