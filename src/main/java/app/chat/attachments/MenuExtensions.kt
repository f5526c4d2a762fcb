/*
 * Small helpers for building Android menus. invoke runs a builder block on a menu, and both item
 * overloads add an entry whose order number comes from one process-wide counter. Items therefore
 * sort in the order they were created. One overload takes a string resource; the other colors a
 * plain string title.
 */
package app.chat.attachments

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import java.util.concurrent.atomic.AtomicInteger
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract

/**
 * Shared by every menu in the process and never reset. Each added item gets a higher order value
 * than the one before.
 */
@PublishedApi
internal val itemIdCounter by lazy { AtomicInteger(0) }

/**
 * This is just a Kotlin convenience method to make menu creation nicer
 */
inline operator fun Menu.invoke(init: Menu.() -> Unit): Menu = apply(init)

/**
 * If no id is given, a new view id is generated on each call.
 */
@OptIn(ExperimentalContracts::class)
inline fun Menu.item(
    @IdRes id: Int = ViewCompat.generateViewId(),
    @StringRes titleRes: Int,
    init: MenuItem.() -> Unit = {}
): MenuItem {
    // Tells the compiler that init runs exactly once, so a val captured in the block may be
    // assigned inside it.
    contract { callsInPlace(init, InvocationKind.EXACTLY_ONCE) }
    return add(Menu.NONE, id, itemIdCounter.getAndIncrement(), titleRes).apply(init)
}

/**
 * Adds an item whose title is drawn in the given text color.
 */
@OptIn(ExperimentalContracts::class)
inline fun Menu.item(
    @IdRes id: Int = ViewCompat.generateViewId(),
    title: String,
    @ColorInt textColor: Int,
    init: MenuItem.() -> Unit = {}
): MenuItem {
    contract { callsInPlace(init, InvocationKind.EXACTLY_ONCE) }

    // The color span covers the whole title, from 0 to length.
    return add(Menu.NONE, id, itemIdCounter.getAndIncrement(), SpannableString(title).apply {
        setSpan(ForegroundColorSpan(textColor), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }).apply(init)
}
