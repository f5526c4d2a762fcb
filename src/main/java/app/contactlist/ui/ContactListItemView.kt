/*
 * Builds one contact row in code as a ConstraintLayout, with a 40dp avatar at the top start and
 * name, job title and department stacked to its right. A role label sits in the top end corner, in
 * the same frame as a hidden checkbox. Views are created once in init and kept in lateinit fields.
 * Assigning contact or role later only rebinds text, visibility and avatar on those views, so
 * neither setter may run before init has finished.
 */
package app.contactlist.ui

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import app.chat.attachments.AvatarView
import app.chat.attachments.getFont
import app.chat.attachments.regular
import app.chat.attachments.selectableItemBackgroundResource
import app.contact.image.ContactImageLoader
import app.feed.model.Contact
import com.quaranix.zalando.engage.android.R
import org.jetbrains.anko.checkBox
import org.jetbrains.anko.constraint.layout._ConstraintLayout
import org.jetbrains.anko.constraint.layout.applyConstraintSet
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.textView

class ContactListItemView(context: Context, imageLoader: ContactImageLoader) : _ConstraintLayout(context) {

    lateinit var nameView: TextView
    lateinit var avatarView: AvatarView
    lateinit var jobTitleView: TextView
    lateinit var departmentView: TextView
    lateinit var textContainer: ViewGroup
    lateinit var externalWorkspaceMemberBadge: ImageView

    private lateinit var contactRoleView: TextView

    // The value is only shown in the role view, it is not stored.
    var role: String = ""
        set(value) {
            contactRoleView.bindText(value)
        }
    /**
     * Recomputed on every read from the current contact, so it reflects whichever contact was last
     * assigned.
     */
    private val externalWorkspaceMemberVisibility: Int
        get() = if (contact.externalWorkspaceMember) View.VISIBLE else View.GONE

    /**
     * The initializer writes the backing field directly and does not run the setter, so the
     * lateinit views are not touched before init creates them.
     */
    var contact: Contact = Contact.EMPTY
        set(value) {
            field = value

            // Comparison uses equals. A contact equal to Contact.EMPTY gets the fixed group avatar
            // drawable instead of an avatar built from the contact.
            if (value != Contact.EMPTY) {
                avatarView.setAvatar(value)
            } else {
                avatarView.setAvatar(R.drawable.ic_group_avatar)
            }

            // Through bindText, a null job title hides its row entirely, while an empty string
            // keeps the row visible but blank.
            nameView.bindText(value.displayName)
            jobTitleView.bindText(value.jobTitle)
            departmentView.bindText(value.department)
            // Every assignment clears the online indicator, so a caller that wants it shown must
            // set it after assigning contact.
            avatarView.setIsOnline(false)
            externalWorkspaceMemberBadge.visibility = externalWorkspaceMemberVisibility
        }

    init {
        id = R.id.contact_list_item_container

        setBackgroundResource(selectableItemBackgroundResource())
        isClickable = true

        // validate() is called after minHeight is changed on the params, so ConstraintLayout sees
        // the new value. The 72dp minimum keeps rows the same height when the job title and
        // department are hidden.
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            minHeight = dip(72)
            validate()
        }

        // Holds a resource ID, not a pixel size. It is resolved through dimen() where it is used.
        val mainMarginStart = R.dimen.content_margin

        // The avatar is pinned to the parent's top and start. The text column and lower rows are
        // constrained to its end, so changing its size or margins shifts them too.
        avatarView = ankoView({ AvatarView(it, null, imageLoader) }, theme = 0) {
            id = R.id.contact_list_item_avatar_view
            initialsTextSize = dimen(R.dimen.text_size_14)
            setBadge(R.drawable.view_avatar_online_white_stroke)
        }.lparams {
            width = dip(40)
            height = dip(40)
            topMargin = dimen(R.dimen.content_margin)
            marginStart = dimen(mainMarginStart)

            applyConstraintSet {
                startToStart = PARENT_ID
                topToTop = PARENT_ID
            }
        }

        // LinearLayout defaults to horizontal, so the external badge sits just before the name on
        // one line.
        textContainer = linearLayout {
            id = R.id.external_workspace_container_id
            gravity = Gravity.CENTER_HORIZONTAL

            externalWorkspaceMemberBadge = imageView {
                id = R.id.external_workspace_member_in_contact_list

                setImageResource(R.drawable.ic_badge_external)
                visibility = externalWorkspaceMemberVisibility
            }.lparams {
                width = WRAP_CONTENT
                height = WRAP_CONTENT
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = dimen(R.dimen.content_margin)
                marginEnd = dimen(R.dimen.content_margin_half)
            }

            nameView = textView {
                id = R.id.contact_list_item_contact_name

                ellipsize = TextUtils.TruncateAt.END
                maxLines = 1
                setTextAppearance(R.style.TextStyle_Engage_SemiBold)
                typeface = getFont(this.context, R.font.semibold)
            }.lparams {
                width = WRAP_CONTENT
                height = WRAP_CONTENT
                gravity = Gravity.CENTER_HORIZONTAL
            }
        }.lparams {
            width = WRAP_CONTENT
            height = WRAP_CONTENT
            marginEnd = dimen(R.dimen.content_margin)
            topMargin = dimen(R.dimen.content_margin)
            marginStart = dimen(R.dimen.content_margin)

            applyConstraintSet {
                topToTop = PARENT_ID
                horizontalBias = 0f
                startToEnd = avatarView.id
            }
        }

        // Width 0 with start and end constraints makes the view fill the space between the avatar
        // and the parent end, so END ellipsizing can take effect.
        jobTitleView = textView {
            id = R.id.contact_list_item_job_title

            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
            setTextAppearance(R.style.TextAppearance_Coyo_Medium_Gray)
            typeface = regular()
        }.lparams {
            width = 0
            height = WRAP_CONTENT
            marginEnd = dimen(R.dimen.content_margin)
            marginStart = dimen(R.dimen.content_margin)
            topMargin = dip(2)

            applyConstraintSet {
                endToEnd = PARENT_ID
                horizontalBias = 0f
                startToEnd = avatarView.id
                // Stacks under the name container. Department in turn stacks under this view,
                // forming a vertical chain from the top to the parent bottom.
                topToBottom = textContainer.id
            }
        }

        departmentView = textView {
            id = R.id.contact_list_item_department

            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
            setTextAppearance(R.style.TextAppearance_Coyo_Medium_Gray)
            typeface = regular()
        }.lparams {
            width = 0
            height = WRAP_CONTENT
            marginEnd = dimen(R.dimen.content_margin)
            marginStart = dimen(R.dimen.content_margin)
            topMargin = dip(2)
            // Only the last row carries a bottom margin and a bottomToBottom constraint, so it
            // sets the row's bottom edge when it exceeds the 72dp minimum.
            bottomMargin = dimen(R.dimen.content_margin)

            applyConstraintSet {
                endToEnd = PARENT_ID
                bottomToBottom = PARENT_ID
                horizontalBias = 0f
                startToEnd = avatarView.id
                topToBottom = jobTitleView.id
            }
        }

        // The checkbox and the role text share one FrameLayout anchored top-end, so they draw in
        // the same corner.
        frameLayout {
            id = R.id.contact_list_item_optional_container

            // Not kept in a field and starts GONE, so it can only be reached through its ID.
            checkBox {
                id = R.id.contact_list_item_check_box

                buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.action_color))
                visibility = View.GONE
            }

            contactRoleView = textView {
                id = R.id.contact_list_item_role

                setTextAppearance(R.style.TextAppearance_Coyo_Medium_Gray)
                typeface = regular()
                gravity = Gravity.END
            }

        }.lparams {
            width = WRAP_CONTENT
            height = WRAP_CONTENT
            marginEnd = dimen(R.dimen.content_margin)
            topMargin = dimen(R.dimen.content_margin)

            applyConstraintSet {
                endToEnd = PARENT_ID
                topToTop = PARENT_ID
            }
        }

        // Runs after every child exists and reapplies the badge visibility from the initial
        // contact. Later changes come from the contact setter.
        externalWorkspaceMemberBadge.visibility = externalWorkspaceMemberVisibility
    }

    /**
     * Null hides the view and clears its text, and any non-null value, including "", shows it. For
     * example, bindText(null) gives GONE and "", while bindText("") gives VISIBLE with empty text.
     */
    private fun TextView.bindText(s: String?) {
        if (s == null) {
            visibility = View.GONE
            text = ""
        } else {
            visibility = View.VISIBLE
            text = s
        }
    }
}
