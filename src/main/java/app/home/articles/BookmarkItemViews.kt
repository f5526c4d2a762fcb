package app.home.articles

import android.widget.ImageView
import android.widget.TextView
import app.ui.binding.BookmarkWidgetItemBinding

// The views of adapter_bookmark_widget_item_view under their layout ids, as BookmarkAdapter names them.

/** R.id.bookmarkItemLabel. */
internal val BookmarkWidgetItemBinding.bookmarkItemLabel: TextView get() = titleView

/** R.id.bookmarkItemText. */
internal val BookmarkWidgetItemBinding.bookmarkItemText: TextView get() = subtitleView

/** R.id.bookmarkExternalLink. */
internal val BookmarkWidgetItemBinding.bookmarkExternalLink: ImageView get() = iconView
