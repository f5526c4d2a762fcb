/*
 * Builds a vertical section with a title above a list of members. The title setter writes straight
 * into membersTitle, which shows text from a string resource until title is first assigned. The
 * RecyclerView lays out items vertically with card decorations and dividers, and its nested
 * scrolling and overscroll are turned off, leaving scrolling to whatever contains it.
 */
package app.chat.attachments

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.zalando.engage.android.R
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.dimen
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView

class ChannelMembersView(context: Context) : _LinearLayout(context) {

	/**
	 * The getter returns only the last assigned string, not the resource text shown at first;
	 * assigning an empty string clears the title.
	 */
	var title: String = ""
		set(value) {
			field = value
			membersTitle.text = field
		}
	val membersTitle: TextView
	val membersListView: RecyclerView

	init {
		membersTitle = textView {
			id = R.id.channel_details_members_title
			setText(R.string.messaging_channel_details)
			setTextAppearance(R.style.TextStyle_Engage_Smaller)
			typeface = FontUtils.loadRegularFont(this)
			textColorResource = R.color.action_color
		}.apply {
			layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
				marginStart = dimen(R.dimen.content_margin)
				topMargin = dimen(R.dimen.content_margin)
			}
		}

		membersListView = recyclerView {
			id = R.id.channel_details_recycler_view
			layoutManager = LinearLayoutManager(this.context, androidx.recyclerview.widget.RecyclerView.VERTICAL, false)
			addItemDecoration(CardItemDecoration(context, showDivider = true))
			isNestedScrollingEnabled = false
			overScrollMode = View.OVER_SCROLL_NEVER
		}.apply {
			layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
				gravity = Gravity.CENTER
				topMargin = dimen(R.dimen.content_margin_half)
			}
		}
		// Orientation is set after the children are added; LinearLayout reads it when measuring,
		// so the children still stack vertically.
		setOrientation(LinearLayout.VERTICAL)
	}
}
