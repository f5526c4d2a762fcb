/*
 * Builds the channel details layout in code with Anko. An app bar holds a bordered toolbar, and
 * below it a scrolling column holds the members view, a loading text and any views a subclass adds
 * through configureContent. A property delegated to LoadingStateController switches between the
 * loading text and the members list, and the empty state changes nothing. createView reads the
 * owning activity's membersAdapter and makes the toolbar its support action bar, so the activity
 * must be able to supply both.
 */
package app.channel.contact

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.chat.attachments.BorderedToolbarView
import app.chat.attachments.ChannelMembersView
import app.paging.ContentState
import app.paging.LoadingStateController
import com.quaranix.zalando.engage.android.R
import com.google.android.material.appbar.AppBarLayout
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.support.v4.nestedScrollView
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

open class ChannelDetailsComponent<T: ChannelDetailsViewModel, A : BaseChannelDetailsActivity<T>> :
    AnkoComponent<A> {
    /**
     * Both are assigned in createView; the show callbacks touch these views, so they need
     * createView to have run first.
     */
    private lateinit var loadingStateView: View
    private lateinit var membersList: ChannelMembersView

    /**
     * Delegated to LoadingStateController, which is given the three show callbacks below.
     */
    private var pagedListUIState: ContentState by LoadingStateController(
        showLoadingState = ::showLoadingState,
        showEmptyState = ::showEmptyState,
        showFilledState = ::showFilledState
    )

    /** Whether the members are loading or shown; setting it shows the matching view. */
    var pagdListState: ContentState
        get() = pagedListUIState
        set(value) {
            pagedListUIState = value
        }

    private fun showLoadingState() {
        loadingStateView.visibility = View.VISIBLE
        membersList.membersListView.visibility = View.GONE
    }

    /**
     * An empty result leaves both views as they were.
     */
    private fun showEmptyState() {}

    private fun showFilledState() {
        membersList.membersListView.visibility = View.VISIBLE
        loadingStateView.visibility = View.GONE
    }

    override fun createView(ui: AnkoContext<A>): View = with(ui) {
        val root = verticalLayout {
            layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                margin = 0
            }
            appBarLayout {
                id = R.id.app_bar
                // The context is wrapped in the app bar overlay theme, so the toolbar takes that
                // styling.
                val toolbar = BorderedToolbarView(
                    AnkoInternals.wrapContextIfNeeded(
                        AnkoInternals.getContext(this),
                        R.style.AppTheme_AppBarOverlay
                    )
                ) {
                    setPopupTheme(R.style.AppTheme_PopupOverlay)
                    ui.owner.setSupportActionBar(this)
                    // The action bar's own title and subtitle are cleared, then the toolbar's
                    // title is set from the details string resource.
                    ui.owner.supportActionBar?.run {
                        setTitle(null)
                        subtitle = null
                    }
                    setTitle(R.string.messaging_channel_details)
                    setNavigationIcon(R.drawable.ic_arrow_back)
                    setNavigationOnClickListener { ui.owner.onBackPressed() }
                    setTitleTextAppearance(
                        context,
                        R.style.TextStyle_Engage_AppBarTitle_DetailScreen
                    )
                }
                AnkoInternals.addView(this, toolbar)
                // Layout params are set after the view is added, so the toolbar fills the app
                // bar's width.
                toolbar.layoutParams = AppBarLayout.LayoutParams(matchParent, wrapContent)
                toolbar.id = R.id.channel_details_bordered_tool_bar
            }
            nestedScrollView {
                id = R.id.channel_details_nested_scroll
                verticalLayout {
                    val membersView = ChannelMembersView(
                        AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0)
                    )
                    membersView.id = R.id.channel_details_members_list
                    // The activity's adapter is attached here, so membersAdapter must be usable
                    // when createView runs.
                    membersView.membersListView.adapter = ui.owner.membersAdapter
                    AnkoInternals.addView(this, membersView)
                    membersView.layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
                    // Kept so the show callbacks can toggle the list's visibility.
                    membersList = membersView

                    val loadingText = context.getString(R.string.state_contact_loading)
                    loadingStateView = textView {
                        id = R.id.channel_details_loading_state_view
                        // Starts hidden; showLoadingState reveals it.
                        visibility = View.GONE
                        textAlignment = View.TEXT_ALIGNMENT_CENTER
                        textAppearance =
                            R.style.TextStyle_Engage_Smaller_Subtext

                        text = loadingText
                    }.lparams(
                        width = wrapContent,
                        height = wrapContent
                    ) {
                        gravity = Gravity.CENTER
                    }

                    // The subclass hook runs last, so views it adds sit below the members list and
                    // the loading text.
                    configureContent(this, ui)
                }
            }
        }
        // re-applies the current state so that the freshly created views reflect it
        pagedListUIState = pagedListUIState
        root
    }

    /**
     * Does nothing by default; override it to append views to the scrolling column.
     */
    open fun configureContent(parent: _LinearLayout, ui: AnkoContext<A>) {}
}
