package app.chat.attachments

import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.view.menu.MenuBuilder
import com.quaranix.zalando.engage.android.R

/** Fills this menu through [init]. */
inline fun Menu.buildMenu(init: Menu.() -> Unit) = init()

/** Fills [menu] through [init]. */
@JvmName("buildMenuOf")
inline fun buildMenu(menu: Menu, init: Menu.() -> Unit) = menu.init()

/** Adds an item that stays in the overflow menu, in the order of adding. */
fun Menu.addMenuItemWithDefaults(@IdRes id: Int, @StringRes title: Int): MenuItem =
    add(Menu.NONE, id, Menu.NONE, title).apply {
        setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
    }

/**
 * Adds an always shown search action. Its action view, which the search opens from, runs
 * [onClick].
 */
fun Menu.searchItem(@IdRes id: Int, @StringRes title: Int, onClick: () -> Unit): MenuItem =
    add(Menu.NONE, id, Menu.NONE, title).apply {
        setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        (this@searchItem as? MenuBuilder)?.context?.let { context ->
            actionView = ImageView(context).apply {
                setImageResource(R.drawable.ic_contacts_search)
                contentDescription = context.getString(title)
                setOnClickListener { onClick() }
            }
        }
        setOnMenuItemClickListener {
            onClick()
            true
        }
    }
