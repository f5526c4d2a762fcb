/*
 * Builds the chip for one picked contact in the group-creation strip. It is a vertical, 56dp-wide,
 * clickable column with a 40dp avatar on top and a single-line name below. The avatar carries a
 * close badge. Assigning `contact` is the only way data reaches the view: the setter pushes the
 * value into both the avatar and the label, so the view shows nothing useful until it is set.
 */
package app.contactlist.creategroup

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.chat.attachments.AvatarView
import app.chat.attachments.selectableItemBackgroundBorderlessResource
import app.chat.attachments.regular
import app.contact.image.ContactImageLoader
import app.feed.model.Contact
import com.quaranix.zalando.engage.android.R
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.lines
import org.jetbrains.anko.px2sp
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class SelectedContactView(
        context: Context,
        imageLoader: ContactImageLoader
) : _LinearLayout(context) {

    /**
     * The avatar is built through the injected image loader, so this view does no image loading of
     * its own. It is given a generated id, like the label below it.
     */
    private val avatar = ankoView({ AvatarView(it, null, imageLoader) }, theme = 0) {
        id = View.generateViewId()
        setBadge(R.drawable.ic_new_group_close)
        setInitialsTextSize(
                dimen(R.dimen.text_size_14)
        )
    }.lparams(width = dip(40), height = dip(40))

    /**
     * Long names are cut to one line with a trailing ellipsis. The text size is converted from a
     * pixel dimension to sp, because the `textSize` setter expects sp.
     */
    private val name = textView {
        id = View.generateViewId()
        ellipsize = TextUtils.TruncateAt.END
        lines = 1
        textSize = px2sp(dimen(R.dimen.text_size_11))
        textColorResource = R.color.text_color_black_half_transparent

        typeface = regular()

        gravity = Gravity.CENTER_HORIZONTAL

    }.lparams(width = wrapContent, height = wrapContent) {
        topMargin = dimen(R.dimen.content_margin_tiny)
        gravity = Gravity.CENTER_HORIZONTAL
    }
    init {
        orientation = LinearLayout.VERTICAL
        // The layout params are set here on the view itself, which fixes the 56dp chip width no
        // matter which parent adds it. Half the content margin is applied on each side.
        layoutParams = LinearLayout.LayoutParams(
                dip(56),
                LinearLayout.LayoutParams.MATCH_PARENT)
            .apply {
                val margin = dimen(R.dimen.content_margin_half)
                leftMargin = margin
                rightMargin = margin
            }

        backgroundResource = selectableItemBackgroundBorderlessResource()
        isClickable = true

        gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * Starts as `Contact.EMPTY` rather than null, so the property is never null.
     */
    var contact: Contact = Contact.EMPTY
        set(value) {
            field = value
            avatar.setAvatar(value)
            // Falls back to the display name only when the first name is null. An empty first name
            // is shown as it is.
            name.setText(value.firstName ?: value.displayName)
        }

}
