package app.contactlist.creategroup

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewManager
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
import d3.b.a.e

class CreateGroupChannelContactsUi : ContactListView<SelectContactsFragment>() {

    lateinit var selectedContactsListView: RecyclerView

    lateinit var emptyTextView: TextView

    lateinit var nextButton: FloatingActionButton

    /**
     * Builds a vertical stack with an 80dp strip of selected contacts, a 1dp divider, and the
     * inherited contact list filling the rest. The next button goes on root, not in this stack.
     */
    override fun createContent(parent: ViewManager, ui: e<SelectContactsFragment>): View {
        val layout = d3.b.a.a.a_4.invoke(d3.b.a.f0.a.c(d3.b.a.f0.a.b(parent), 0))
        val verticalLayout = layout as d3.b.a.s

        val relativeLayout = d3.b.a.c.c_4.invoke(d3.b.a.f0.a.c(d3.b.a.f0.a.b(verticalLayout), 0)) as d3.b.a.u

        // Shares the strip with the selected list. Both are centered in the same RelativeLayout,
        // so they overlap.
        val emptyText = d3.b.a.b_2.g_3.invoke(d3.b.a.f0.a.c(d3.b.a.f0.a.b(relativeLayout), 0)) as TextView
        emptyText.id = R.id.create_group_selected_contacts_list_empty_text_view
        emptyText.setText(R.string.messaging_create_channel_info)
        emptyText.textAlignment = View.TEXT_ALIGNMENT_CENTER
        emptyText.setTextAppearance(R.style.TextAppearance_Coyo_Medium_Gray)
        emptyText.typeface = emptyText.regular()
        d3.b.a.f0.a.a(relativeLayout, emptyText)
        val emptyTextParams = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        emptyTextParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        // One margin is applied to all four sides.
        val emptyTextMargin = v2.c.a0.a.n(relativeLayout.context, R.dimen.content_margin_xl_half)
        emptyTextParams.leftMargin = emptyTextMargin
        emptyTextParams.rightMargin = emptyTextMargin
        emptyTextParams.topMargin = emptyTextMargin
        emptyTextParams.bottomMargin = emptyTextMargin
        emptyText.layoutParams = emptyTextParams
        emptyTextView = emptyText

        val listView = d3.b.a.g0.a.a.a_4.invoke(d3.b.a.f0.a.c(d3.b.a.f0.a.b(relativeLayout), 0)) as d3.b.a.g0.a.b_2
        listView.id = R.id.create_group_selected_contacts_list_view
        // Both come from ui.l(), so it must supply them before this view is built.
        listView.layoutManager = ui.l().selectedContactsLayoutManager
        listView.adapter = ui.l().selectedAdapter
        // horizontal padding of 8dp
        v2.c.a0.a.d0(listView, v2.c.a0.a.o(listView.context, 8))
        d3.b.a.f0.a.a(relativeLayout, listView)
        val listParams = RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        listParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        listView.layoutParams = listParams
        selectedContactsListView = listView

        d3.b.a.f0.a.a(verticalLayout, relativeLayout)
        // The height is fixed at 80dp, so the strip keeps its size whether the selection is empty
        // or full.
        relativeLayout.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, v2.c.a0.a.o(verticalLayout.context, 80))

        val divider = View(d3.b.a.f0.a.c(d3.b.a.f0.a.b(verticalLayout), 0))
        v2.c.a0.a.U(divider, R.color.divider_color)
        var dividerParams = divider.layoutParams
        if (dividerParams != null) {
            dividerParams.width = MATCH_PARENT
            dividerParams.height = v2.c.a0.a.o(divider.context, 1)
        } else {
            dividerParams = ViewGroup.LayoutParams(MATCH_PARENT, v2.c.a0.a.o(divider.context, 1))
        }
        divider.layoutParams = dividerParams
        // This is set after the first color, so this color is the one shown.
        v2.c.a0.a.U(divider, R.color.toolbar_border_color)
        d3.b.a.f0.a.a(verticalLayout, divider)
        // Replaces the params above with LinearLayout params, which match the vertical layout the
        // divider now sits in.
        divider.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, v2.c.a0.a.o(verticalLayout.context, 1))

        // Must run before the button is built, since anchorId reads recyclerViewContacts' id.
        // MATCH_PARENT takes the height left after the strip and divider.
        super.createContent(verticalLayout, ui).layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        d3.b.a.f0.a.a(parent, layout)

        // The button is placed on root so it can anchor to the contacts list instead of taking a
        // row in the stack.
        val coordinator = root
        val button = d3.b.a.e0.a.a_4.invoke(d3.b.a.f0.a.c(d3.b.a.f0.a.b(coordinator), 0)) as FloatingActionButton
        button.id = R.id.next_button
        // A null theme resolves the color without theme attributes.
        button.backgroundTintList = ColorStateList.valueOf(button.resources.getColor(R.color.action_color, null))
        button.setImageResource(R.drawable.ic_check_white)
        button.setOnClickListener(NextButtonClickListener(this@CreateGroupChannelContactsUi, ui))
        d3.b.a.f0.a.a(coordinator, button)
        val buttonParams = CoordinatorLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        buttonParams.gravity = Gravity.BOTTOM or Gravity.END
        val buttonMargin = v2.c.a0.a.n(coordinator.context, R.dimen.content_margin)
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

    override fun createAppBar(parent: d3.b.a.e0.f, ui: e<SelectContactsFragment>): View {
        val view = super.createAppBar(parent, ui)

        val toolbar: Toolbar = appBar.toolbar
        v2.c.a0.a.c0(toolbar, R.string.messaging_create_channel_title)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_grey)
        toolbar.setNavigationOnClickListener {
            ui.l().l1().finish()
        }

        return view
    }
}
