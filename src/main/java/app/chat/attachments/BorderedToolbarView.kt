/*
 * Stacks a themed toolbar above a full-width divider 1dp high in a vertical linear layout. The
 * children lambda runs inside the toolbar's builder after its id is set, and the toolbar is kept
 * in a field for later access.
 */
package app.chat.attachments

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.quaranix.zalando.engage.android.R
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.appcompat.v7._Toolbar
import org.jetbrains.anko.appcompat.v7.themedToolbar
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.view

class BorderedToolbarView(context: Context, children: _Toolbar.() -> Unit) : _LinearLayout(context) {
	var toolbar: Toolbar

	init {
		setOrientation(LinearLayout.VERTICAL)
		toolbar = themedToolbar(R.style.AppTheme_AppBarOverlay) {
			id = R.id.bordered_theme_tool_bar
			children()
		}
		view {
			backgroundColorResource = R.color.divider_color
			// Reuses the layout params Anko already gave the child if there are any, and otherwise
			// creates new ones, so the divider always spans the width at 1dp.
			layoutParams = layoutParams?.apply {
				width = ViewGroup.LayoutParams.MATCH_PARENT
				height = dip(1)
			} ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(1))
			backgroundColorResource = R.color.toolbar_border_color
		}
	}
}
