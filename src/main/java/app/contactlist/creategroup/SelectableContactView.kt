/*
 * A horizontal row for one selectable contact. It holds a ContactListItemView that takes the free
 * width and a checkbox at the end. The row itself is the only click target. Both children have
 * clicking turned off, so taps reach the row's listener, and the checkbox only shows the state
 * that the view holder sets.
 */
package app.contactlist.creategroup

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.CheckBox
import android.widget.LinearLayout
import app.chat.attachments.selectableItemBackgroundResource
import app.contact.image.ContactImageLoader
import app.contactlist.ui.ContactListItemView
import app.feed.model.Contact
import com.quaranix.zalando.engage.android.R
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.dimen
import org.jetbrains.anko.internals.AnkoInternals

class SelectableContactView(context: Context, imageLoader: ContactImageLoader) : _LinearLayout(context) {

    /**
     * The EMPTY initializer assigns the field directly without running the setter, so avatarView
     * is not touched before init assigns it; every later assignment updates the avatar view.
     */
    var contact: Contact = Contact.EMPTY
        set(value) {
            field = value
            avatarView.contact = value
        }

    lateinit var avatarView: ContactListItemView

    lateinit var checkBox: CheckBox

    init {
        // The row carries the selectable background, so the press feedback covers the whole row.
        setBackgroundResource(selectableItemBackgroundResource())
        isClickable = true
        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

        val itemView = ContactListItemView(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0), imageLoader)
        // The inner item's own background is cleared so that only the row's background shows a
        // press.
        itemView.setBackgroundResource(0)
        itemView.isClickable = false
        AnkoInternals.addView(this, itemView)
        val itemParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        // Weight 1 lets the contact view fill the space the checkbox doesn't use; the checkbox
        // keeps its wrapped size with weight 0.
        itemParams.weight = 1f
        itemView.layoutParams = itemParams
        avatarView = itemView

        val box = CheckBox(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0))
        box.id = R.id.contact_list_item_check_box
        box.buttonTintList = ColorStateList.valueOf(context.getColor(R.color.action_color))
        box.gravity = Gravity.END

        // The checkbox doesn't handle taps itself, so a tap on it still counts as a click on the
        // row.
        box.isClickable = false

        AnkoInternals.addView(this, box)
        val boxParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        boxParams.weight = 0f
        boxParams.marginEnd = this.context.dimen(R.dimen.content_margin)
        boxParams.gravity = Gravity.CENTER_VERTICAL
        box.layoutParams = boxParams
        checkBox = box
    }
}
