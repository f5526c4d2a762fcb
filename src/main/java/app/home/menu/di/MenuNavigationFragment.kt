/*
 * Drives the menu screen: a header with the signed-in user's avatar, cover, name and job title,
 * and a list of navigation rows (pages, communities, settings, about, sign out). onCreate observes
 * the user's contact, by the stored user id, to fill the header, and watches loggingOut to leave
 * the screen. onViewCreated gives each row its title through NavigationObserver and its click
 * action through MenuClickListener. Header views are looked up through findCachedView, whose cache
 * is emptied in onDestroyView. Sign-out runs from MenuClickListener's confirmation dialog to
 * SignOutDialogListener, then ends back here when loggingOut emits true: the loading dialog is
 * dismissed and onboarding opens.
 */
package app.home.menu.di

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.base.BaseScreen
import app.chat.attachments.fadeOut
import app.contact.image.ContactImageLoader
import app.db.migrations.SessionPreferences
import app.feature.home.HomeTabsHost
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.home.menunavigations.about.AboutActivity
import com.quaranix.messenger.android.feature.evtaria.EvtaRiaActivity
import com.quaranix.messenger.android.feature.settings.SettingsActivity
import com.quaranix.zalando.engage.android.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MenuNavigationFragment : BaseScreen() {

    companion object {
        const val ZERO_INDEX = 0
    }

    /**
     * Set only in onAttach; every use goes through a safe call.
     */
    private var host: HomeTabsHost? = null
    @get:JvmName("menuViewModelLazy")
    private val menuViewModel: MenuViewModel by viewModel()
    private val sessionService: SessionPreferences by inject()
    @get:JvmName("imageLoaderLazy")
    private val imageLoader: ContactImageLoader by inject()
    /**
     * Maps a view id to its view in the current view hierarchy; findCachedView stores only
     * non-null results.
     */
    private var viewCache = HashMap<Int, View?>()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Host stays null unless the context implements HomeTabsHost, and every host call is then
        // skipped.
        when (context) {
            is HomeTabsHost -> host = context
        }
    }

    /**
     * The cached views belong to the hierarchy being destroyed; without clearing, a re-created
     * view would keep getting the old, detached views.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        viewCache.clear()
    }

    /**
     * Runs on every resume, so the host's actions stay hidden even after another screen has shown
     * them.
     */
    override fun onResume() {
        super.onResume()
        host?.setActionsVisible(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(menuViewModel) {
            // Observed with the fragment itself as lifecycle owner, so each emission of the user's
            // contact rebuilds the header; null emissions are ignored.
            contactDao.observeContact(sharedPrefsStorage.userId).observe(this@MenuNavigationFragment) { contact ->
                contact?.let {
                    with(getImageLoader()) {
                        displayAvatar(
                            contact,
                            findCachedView(R.id.menuScreenAvatarInclude)!!.findViewById<ImageView>(R.id.avatar_view_image),
                            findCachedView(R.id.menuScreenAvatarInclude)!!.findViewById<TextView>(R.id.avatar_view_initials_text)
                        )
                        // A non-blank cover shows the cover image and hides the replacement;
                        // otherwise the replacement is shown. INVISIBLE keeps the hidden view's
                        // space, and the gradient is visible in both cases.
                        if (contact.cover.isNullOrBlank().not()) {
                            (findCachedView(R.id.menuScreenContactCoverImage) as AppCompatImageView).apply {
                                visibility = View.VISIBLE
                            }
                            findCachedView(R.id.menuScreenContactCoverImageReplacement)!!.apply {
                                visibility = View.INVISIBLE
                            }
                            findCachedView(R.id.menuScreenContactCoverGradientBackground)!!.apply {
                                visibility = View.VISIBLE
                            }
                            // The non-null assertion holds because this branch runs only for a
                            // non-blank cover.
                            loadBitmap(
                                contact.cover!!,
                                "XL"
                            ).into(findCachedView(R.id.menuScreenContactCoverImage) as AppCompatImageView)

                        } else {
                            (findCachedView(R.id.menuScreenContactCoverImage) as AppCompatImageView).apply {
                                visibility = View.INVISIBLE
                            }
                            findCachedView(R.id.menuScreenContactCoverImageReplacement)!!.apply {
                                visibility = View.VISIBLE
                            }
                            findCachedView(R.id.menuScreenContactCoverGradientBackground)!!.apply {
                                visibility = View.VISIBLE
                            }
                        }
                        // Only active contacts have their avatar cached, under the "AVATAR" key
                        // with the contact's id.
                        if (contact.active) {
                            cacheContactImage(contact.avatar, contact.id, "AVATAR")
                        }
                    }
                    findCachedView(R.id.menuScreenContactName)!!.let {
                        (it as TextView).text = contact.displayName
                    }
                    findCachedView(R.id.menuScreenContactJobTitle)!!.let {
                        (it as TextView).text = contact.jobTitle
                    }
                    findCachedView(R.id.contactContainerLayout)!!.let {
                        // A new listener is set on each emission, so a click always opens the
                        // latest contact's details.
                        it.setOnClickListener(ContactClickListener(this@MenuNavigationFragment, contact))
                    }
                }
            }

            // Only a true value acts: it dismisses the loading dialog that SignOutDialogListener
            // showed, then opens onboarding.
            loggingOut.observe(this@MenuNavigationFragment) { signOut ->
                if (signOut) {
                    loadingDialog.dismiss()
                    pageCache.openOnboardingFlow()
                }
            }
        }
    }

    /**
     * Only inside HomeActivity is the menu title bound to the toolbar through ToolbarObserver.
     * viewLifecycleOwner throws while the fragment has no view, so this must run between view
     * creation and destruction.
     */
    override fun hideAppBarAdditionalContent() {
        super.hideAppBarAdditionalContent()
        activity.let {
            if (it is HomeActivity) {
                val oldActivity = activity
                if (oldActivity != null) {
                    menuViewModel.tabMenuTitle.observe(viewLifecycleOwner, ToolbarObserver(oldActivity))
                }
            }
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_menu_navigations, container, false)
    }

    // Looks a view of the layout up once and keeps it by its id
    fun findCachedView(id: Int): View? {
        val result = viewCache.getOrElse(id) {
            view?.findViewById<View>(id)
        }
        // A null result, such as a lookup before the view exists, is not stored, so the next call
        // searches again.
        if (result != null) {
            viewCache[id] = result
        }
        return result
    }

    fun getImageLoader(): ContactImageLoader {
        return imageLoader
    }

    /**
     * Gives SignOutDialogListener access to the lazily created view model.
     */
    fun getMenuViewModel(): MenuViewModel {
        return menuViewModel
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Hidden here as well as in onResume, so the actions are already hidden when the view is
        // first built.
        host?.setActionsVisible(false)

        val pages = view.findViewById<View>(R.id.menuNavigationPages)

        // The pages row appears only with the flag on; GONE removes it from the layout, so the
        // rows below move up.
        if (menuViewModel.featureManager.isFlagEnabled()) {
            pages.findViewById<ImageView>(R.id.menuScreenNavigationItemImage)
                .setImageResource(R.drawable.ic_pages_without_circle)
            menuViewModel.pagesTitle.observe(viewLifecycleOwner, NavigationObserver(0, pages))
            pages.setOnClickListener(MenuClickListener(0, this))
        } else {
            pages.visibility = View.GONE
        }

        val communities = view.findViewById<View>(R.id.menuNavigationCommunities)
        // The communities row appears only when workspaces exist, and is otherwise removed like
        // the pages row.
        if (menuViewModel.featureManager.hasWorkspaces()) {
            communities.findViewById<ImageView>(R.id.menuScreenNavigationItemImage)
                .setImageResource(R.drawable.ic_communities_without_circle)
            menuViewModel.communitiesTitle.observe(viewLifecycleOwner, NavigationObserver(1, communities))
            communities.setOnClickListener(MenuClickListener(1, this))
        } else {
            communities.visibility = View.GONE
        }

        val settings = view.findViewById<View>(R.id.menuNavigationSettings)
        menuViewModel.settingsTitle.observe(viewLifecycleOwner, NavigationObserver(2, settings))
        settings.setOnClickListener(MenuClickListener(2, this))

        // The app name is passed as an argument to the about title's translation.
        val appName = getString(R.string.app_name)

        val about = view.findViewById<View>(R.id.menuNavigationAbout)
        with(menuViewModel) {
            getTranslation(R.string.about_title, appName).observe(viewLifecycleOwner, NavigationObserver(3, about))
        }
        // About has no MenuClickListener index; its click opens AboutActivity directly.
        about.setOnClickListener {
            pageCache.apply {
                this.activity.startActivity(Intent(this.activity, AboutActivity::class.java))
            }
        }

        val signOut = view.findViewById<View>(R.id.menuNavigationSignOut)
        // This row is index 4 for NavigationObserver but index 3 for MenuClickListener, because
        // the two number rows separately and About has only an observer. The row's text is tinted
        // with r400.
        menuViewModel.signOutButtonTitle.observe(viewLifecycleOwner, NavigationObserver(4, signOut))
        (signOut.findViewById<TextView>(R.id.menuScreenNavigationItemText)).setTextColor(
            signOut.context.getColor(
                R.color.r400
            )
        )
        signOut.setOnClickListener(MenuClickListener(3, this))
    }

    // Shows the observed title in the menu item's text view
    class NavigationObserver(private val index: Int, private val view: View) : Observer<String> {
        /**
         * Any index from 0 to 4 sets the row's text to the new title; any other index leaves it
         * unchanged.
         */
        override fun onChanged(it: String?) {
            when (index) {
                0, 1, 2, 3, 4 -> (view.findViewById<TextView>(R.id.menuScreenNavigationItemText)).text = it
            }
        }
    }

    /**
     * Maps a row index to its action: 0 opens EvtaRiaActivity, 1 the communities list, 2
     * SettingsActivity, 3 the sign-out confirmation. Any other index does nothing.
     */
    class MenuClickListener(private val index: Int, private val fragment: MenuNavigationFragment) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            when (index) {
                0 -> fragment.pageCache.apply {
                    activity.startActivity(Intent(activity, EvtaRiaActivity::class.java))
                }
                1 -> fragment.pageCache.openCommunitiesList(false)
                2 -> fragment.pageCache.apply {
                    activity.startActivity(Intent(activity, SettingsActivity::class.java))
                }
                // Signing out is never started directly. Cancel only dismisses the dialog, and the
                // positive button hands over to SignOutDialogListener. requireContext throws if
                // the fragment is detached when the row is clicked.
                3 -> {
                    MaterialAlertDialogBuilder(
                        fragment.requireContext(),
                        R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert_Destroying
                    )
                        .setTitle(R.string.logout_alert_title)
                        .setMessage(fragment.requireContext().getString(R.string.logout_alert_subtitle))
                        .setNeutralButton(
                            fragment.requireContext().getString(R.string.shared_cancel)
                        ) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .setPositiveButton(
                            fragment.requireContext().getString(R.string.menu_sign_out_button),
                            SignOutDialogListener(fragment)
                        )
                        .show()
                }
            }
        }
    }

    /**
     * For each new title, sets the toolbar text and hides its avatar. It also fades the floating
     * action button out over 200 ms. Finally it expands the app bar, animated, and makes the
     * menu's scroll view the target that lifts it. A view missing from the activity is skipped.
     */
    class ToolbarObserver(private val activity: FragmentActivity) :
        Observer<String> {
        override fun onChanged(it: String?) {
            activity.findViewById<TextView>(R.id.home_fragment_toolbar_title)?.let { view ->
                view.text = it
            }
            activity.findViewById<View>(R.id.home_fragment_toolbar_avatar)?.let { view ->
                view.visibility = View.GONE
            }
            activity.findViewById<FloatingActionButton>(R.id.floatActionButton)?.let { view ->
                view.fadeOut(200L)
            }
            activity.findViewById<AppBarLayout>(R.id.home_activity_app_bar_layout)?.let { layout ->
                layout.setExpanded(true, true)
                layout.setLiftOnScrollTargetViewId(R.id.menuNavigationScrollView)
            }
        }
    }
}
