/*
 * Anko layout for the create-channel screen, extending ContactListView. It puts a clickable
 * "create group chat" row and a one-dip divider above the inherited swipe-refresh contact list. It
 * also restyles the inherited app bar as a titled toolbar whose close icon finishes the activity.
 * The fragment returns this object as its binding.
 */
package app.channelcreate

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.ImageView
import app.chat.attachments.selectableItemBackgroundResource
import app.chat.attachments.regular
import app.contactlist.ui.ContactListView
import com.quaranix.zalando.engage.android.R
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.appcompat.v7.titleResource
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dimen
import org.jetbrains.anko.design._CoordinatorLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.px2sp
import org.jetbrains.anko.sp
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

// onCreate anko ui
class CreateChannelUi : ContactListView<CreateChannelContactsFragment>() {

    /**
     * Stacks three children vertically: the group row, the divider and the parent's list, which
     * takes the remaining height.
     */
    override fun createSwipeRefreshLayout(root: ViewManager, ui: AnkoContext<CreateChannelContactsFragment>): View = root.verticalLayout {

        // "Create Group Chat" row
        linearLayout {
            id = R.id.create_channel_group_container
            // Together with the selectable background below, this gives the row touch feedback and
            // lets it receive clicks.
            isClickable = true
            padding = dimen(R.dimen.content_margin)
            gravity = Gravity.CENTER_VERTICAL
            setBackgroundResource(selectableItemBackgroundResource())
            // The listener gets the Anko context so it can reach the owning fragment when clicked.
            setOnClickListener(CreateGroupClickListener(ui))

            imageView {
                id = R.id.create_channel_group_image_view
                imageResource = R.drawable.ic_create_group
                scaleType = ImageView.ScaleType.FIT_CENTER
            }.lparams(width = dimen(R.dimen.new_group_action_icon_size), height = dimen(R.dimen.new_group_action_icon_size)) {
                // Indents the icon from the row's start edge.
                marginStart = dimen(R.dimen.content_margin)
            }

            textView {
                id = R.id.create_channel_text_view
                typeface = regular()
                textResource = R.string.messaging_create_group_channel
                textAppearance = R.style.TextAppearance_Coyo_Medium_Blue
                // Reapplied after textAppearance, so the regular typeface is what remains in
                // effect.
                typeface = regular()
                // Converts 15sp to pixels and back to sp. At a scale of 2, sp(15) is 30 px and
                // px2sp(30) is 15f, so the text size stays 15sp.
                textSize = px2sp(sp(15))
            }.lparams(width = wrapContent, height = wrapContent) {
                marginStart = dimen(R.dimen.content_margin)
            }

        }.lparams(width = matchParent, height = wrapContent)

        // group divider
        ankoView({ View(it) }, theme = 0) {
            backgroundColorResource = R.color.divider_color
            // Reuses existing layout params if the view has any; otherwise it creates full-width
            // params one dip high.
            layoutParams = layoutParams?.apply {
                width = matchParent
                height = dip(1)
            } ?: ViewGroup.LayoutParams(matchParent, dip(1))
            // This later assignment replaces the divider color set above, so the toolbar border
            // color is the one shown.
            backgroundColorResource = R.color.toolbar_border_color
        }.lparams(width = matchParent, height = dip(1))

        // Recycler view
        super.createSwipeRefreshLayout(this, ui).lparams(width = matchParent, height = matchParent) {}
    }

    override fun createAppBar(parent: _CoordinatorLayout, ui: AnkoContext<CreateChannelContactsFragment>): View {
        // Keeps the parent's app bar and only changes its toolbar: title, title style, close icon,
        // and a navigation click that finishes the host activity.
        return super.createAppBar(parent, ui).apply {

            // set toolbar
            toolbar.toolbar.run {
                // Set title
                titleResource = R.string.messaging_create_channel_title
                // Applied after the title is set, using the toolbar's context to resolve the
                // style.
                setTitleTextAppearance(context, R.style.TextStyle_Engage_AppBarTitle_DetailScreen)
                // Close icon
                setNavigationIcon(R.drawable.ic_close_grey)
                // Close activity when clicking the navigation icon
                setNavigationOnClickListener {
                    (ui.owner as CreateChannelContactsFragment).requireActivity().finish()
                }
            }
        }
    }

}
