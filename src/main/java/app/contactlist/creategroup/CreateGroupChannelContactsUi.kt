package app.contactlist.creategroup

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewManager
import android.text.Editable
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachments.regular
import app.contactlist.ui.ContactListView
import com.quaranix.zalando.engage.android.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko._RelativeLayout
import org.jetbrains.anko.appcompat.v7.titleResource
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.design._CoordinatorLayout
import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.recyclerview.v7._RecyclerView

class CreateGroupChannelContactsUi : ContactListView<SelectContactsFragment>() {

    lateinit var selectedContactsListView: RecyclerView

    lateinit var emptyTextView: TextView

    lateinit var nextButton: FloatingActionButton

    /**
     * Builds a vertical stack with an 80dp strip of selected contacts, a 1dp divider, and the
     * inherited contact list filling the rest. The next button goes on root, not in this stack.
     */
    override fun createContent(parent: ViewManager, ui: AnkoContext<SelectContactsFragment>): View {
        val layout = _LinearLayout(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(parent), 0)).apply { orientation = LinearLayout.VERTICAL }
        val verticalLayout = layout as _LinearLayout

        val relativeLayout = _RelativeLayout(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(verticalLayout), 0))

        // Shares the strip with the selected list. Both are centered in the same RelativeLayout,
        // so they overlap.
        val emptyText = TextView(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(relativeLayout), 0))
        emptyText.id = R.id.create_group_selected_contacts_list_empty_text_view
        emptyText.setText(R.string.messaging_create_channel_info)
        emptyText.textAlignment = View.TEXT_ALIGNMENT_CENTER
        emptyText.setTextAppearance(R.style.TextAppearance_Coyo_Medium_Gray)
        emptyText.typeface = emptyText.regular()
        AnkoInternals.addView(relativeLayout, emptyText)
        val emptyTextParams = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        emptyTextParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        // One margin is applied to all four sides.
        val emptyTextMargin = relativeLayout.context.dimen(R.dimen.content_margin_xl_half)
        emptyTextParams.leftMargin = emptyTextMargin
        emptyTextParams.rightMargin = emptyTextMargin
        emptyTextParams.topMargin = emptyTextMargin
        emptyTextParams.bottomMargin = emptyTextMargin
        emptyText.layoutParams = emptyTextParams
        emptyTextView = emptyText

        val listView = _RecyclerView(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(relativeLayout), 0))
        listView.id = R.id.create_group_selected_contacts_list_view
        // Both come from ui.owner, so it must supply them before this view is built.
        listView.layoutManager = ui.owner.layoutManager
        listView.adapter = ui.owner.selectedAdapter
        // horizontal padding of 8dp
        listView.horizontalPadding = listView.context.dip(8)
        AnkoInternals.addView(relativeLayout, listView)
        val listParams = RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        listParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        listView.layoutParams = listParams
        selectedContactsListView = listView

        AnkoInternals.addView(verticalLayout, relativeLayout)
        // The height is fixed at 80dp, so the strip keeps its size whether the selection is empty
        // or full.
        relativeLayout.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, verticalLayout.context.dip(80))

        val divider = View(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(verticalLayout), 0))
        divider.backgroundColorResource = R.color.divider_color
        var dividerParams = divider.layoutParams
        if (dividerParams != null) {
            dividerParams.width = MATCH_PARENT
            dividerParams.height = divider.context.dip(1)
        } else {
            dividerParams = ViewGroup.LayoutParams(MATCH_PARENT, divider.context.dip(1))
        }
        divider.layoutParams = dividerParams
        // This is set after the first color, so this color is the one shown.
        divider.backgroundColorResource = R.color.toolbar_border_color
        AnkoInternals.addView(verticalLayout, divider)
        // Replaces the params above with LinearLayout params, which match the vertical layout the
        // divider now sits in.
        divider.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, verticalLayout.context.dip(1))

        // Must run before the button is built, since anchorId reads recyclerViewContacts' id.
        // MATCH_PARENT takes the height left after the strip and divider.
        super.createContent(verticalLayout, ui).layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        AnkoInternals.addView(parent, layout)

        // The button is placed on root so it can anchor to the contacts list instead of taking a
        // row in the stack.
        val coordinator = root
        val button = FloatingActionButton(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(coordinator), 0))
        button.id = R.id.next_button
        // A null theme resolves the color without theme attributes.
        button.backgroundTintList = ColorStateList.valueOf(button.resources.getColor(R.color.action_color, null))
        button.setImageResource(R.drawable.ic_check_white)
        button.setOnClickListener(NextButtonClickListener(this@CreateGroupChannelContactsUi, ui))
        AnkoInternals.addView(coordinator, button)
        val buttonParams = CoordinatorLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        buttonParams.gravity = Gravity.BOTTOM or Gravity.END
        val buttonMargin = coordinator.context.dimen(R.dimen.content_margin)
        buttonParams.leftMargin = buttonMargin
        buttonParams.rightMargin = buttonMargin
        buttonParams.topMargin = buttonMargin
        buttonParams.bottomMargin = buttonMargin
        // anchored to the bottom end of the contacts list
        buttonParams.anchorId = recyclerViewContacts.id
        buttonParams.anchorGravity = Gravity.BOTTOM or Gravity.END
        button.layoutParams = buttonParams
        nextButton = button

        return layout
    }

    override fun createAppBar(parent: _CoordinatorLayout, ui: AnkoContext<SelectContactsFragment>): View {
        val view = super.createAppBar(parent, ui)

        val toolbar: Toolbar = this.toolbar.getSearchToolbar()
        toolbar.titleResource = R.string.messaging_create_channel_title
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_grey)
        toolbar.setNavigationOnClickListener {
            ui.owner.requireActivity().finish()
        }

        return view
    }

    /** The text of the search input, e.g. to clear it once the selection has changed. */
    fun selectionInput(): Editable = toolbar.findViewById<EditText>(R.id.searchEditTextSearch).text
}
