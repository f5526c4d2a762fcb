// Stand-in for the Anko library (not served by any registry): only the members this app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.CheckBox
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.jetbrains.anko.custom.ankoView

class AnkoException(message: String = "") : RuntimeException(message)

private fun noGetter(): Nothing = throw AnkoException("Property does not have a getter")

// ---- AnkoContext / AnkoComponent ----

interface AnkoContext<out T> : ViewManager {
    val ctx: Context
    val owner: T
    val view: View

    override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) = throw UnsupportedOperationException()
    override fun removeView(view: View) = throw UnsupportedOperationException()

    companion object {
        fun <T> create(ctx: Context, owner: T, setContentView: Boolean = false): AnkoContext<T> =
            AnkoContextImpl(ctx, owner, setContentView)

        fun <T : ViewGroup> createDelegate(owner: T): AnkoContext<T> = DelegatingAnkoContext(owner)
    }
}

/** Holds the one view added to it; with [setContentView] it becomes the content of the activity behind [ctx]. */
open class AnkoContextImpl<T>(
    override val ctx: Context,
    override val owner: T,
    private val setContentView: Boolean
) : AnkoContext<T> {
    private var myView: View? = null

    override val view: View
        get() = myView ?: throw IllegalStateException("View was not set previously")

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        if (view == null) return
        if (myView != null) throw IllegalStateException("View is already set: $myView")
        myView = view
        if (setContentView) doAddView(ctx, view)
    }

    private fun doAddView(context: Context, view: View) {
        when (context) {
            is Activity -> context.setContentView(view)
            is ContextWrapper -> doAddView(context.baseContext, view)
            else -> throw IllegalStateException("Context is not an Activity, can't set content view")
        }
    }
}

/** Adds views straight into [owner]. */
internal class DelegatingAnkoContext<T : ViewGroup>(override val owner: T) : AnkoContext<T> {
    override val ctx: Context = owner.context
    override val view: View = owner

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        if (view == null) return
        if (params == null) owner.addView(view) else owner.addView(view, params)
    }
}

interface AnkoComponent<in T> {
    fun createView(ui: AnkoContext<T>): View
}

fun <T : Activity> AnkoComponent<T>.setContentView(activity: T): View =
    createView(AnkoContextImpl(activity, activity, true))

// ---- Dimensions ----

const val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()
fun Context.sp(value: Int): Int = (value * resources.displayMetrics.scaledDensity).toInt()
fun Context.px2sp(px: Int): Float = px.toFloat() / resources.displayMetrics.scaledDensity
fun Context.dimen(resource: Int): Int = resources.getDimensionPixelSize(resource)

fun View.dip(value: Int): Int = context.dip(value)
fun View.dip(value: Float): Int = context.dip(value)
fun View.sp(value: Int): Int = context.sp(value)
fun View.px2sp(px: Int): Float = context.px2sp(px)
fun View.dimen(resource: Int): Int = context.dimen(resource)

fun AnkoContext<*>.dip(value: Int): Int = ctx.dip(value)
fun AnkoContext<*>.dimen(resource: Int): Int = ctx.dimen(resource)

// ---- Threads ----

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** Runs [f] at once on the main thread, else posts it there. */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.getMainLooper() === Looper.myLooper()) f() else mainHandler.post { f() }
}

// ---- Properties ----

var View.backgroundResource: Int
    get() = noGetter()
    set(v) = setBackgroundResource(v)

var View.backgroundColorResource: Int
    get() = noGetter()
    set(colorId) = setBackgroundColor(ContextCompat.getColor(context, colorId))

var View.padding: Int
    get() = noGetter()
    set(v) = setPadding(v, v, v, v)

var View.horizontalPadding: Int
    get() = noGetter()
    set(v) = setPadding(v, paddingTop, v, paddingBottom)

var View.bottomPadding: Int
    get() = paddingBottom
    set(v) = setPadding(paddingLeft, paddingTop, paddingRight, v)

var ViewGroup.MarginLayoutParams.margin: Int
    get() = noGetter()
    set(v) = setMargins(v, v, v, v)

var ViewGroup.MarginLayoutParams.verticalMargin: Int
    get() = noGetter()
    set(v) {
        topMargin = v
        bottomMargin = v
    }

var TextView.textResource: Int
    get() = noGetter()
    set(v) = setText(v)

var TextView.textColorResource: Int
    get() = noGetter()
    set(colorId) = setTextColor(ContextCompat.getColor(context, colorId))

/**
 * In this stub the setter always calls the one-argument setTextAppearance, which the platform
 * provides from API 23. Anko's own property calls setTextAppearance(context, resId) below API 23.
 */
var TextView.textAppearance: Int
    get() = noGetter()
    set(v) = setTextAppearance(v)

var TextView.lines: Int
    get() = noGetter()
    set(v) = setLines(v)

var ImageView.imageResource: Int
    get() = noGetter()
    set(v) = setImageResource(v)

// ---- RelativeLayout rules ----

private fun RelativeLayout.LayoutParams.ruleTo(verb: Int, view: View) {
    if (view.id == View.NO_ID) throw AnkoException("Id is not set for $view")
    addRule(verb, view.id)
}

fun RelativeLayout.LayoutParams.below(view: View) = ruleTo(RelativeLayout.BELOW, view)
fun RelativeLayout.LayoutParams.above(view: View) = ruleTo(RelativeLayout.ABOVE, view)
fun RelativeLayout.LayoutParams.alignParentBottom() = addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
fun RelativeLayout.LayoutParams.centerInParent() = addRule(RelativeLayout.CENTER_IN_PARENT)

// ---- Layouts whose children take their LayoutParams type ----

open class _LinearLayout(ctx: Context) : LinearLayout(ctx) {
    fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: LinearLayout.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = LinearLayout.LayoutParams(width, height).apply(init) }
}

open class _FrameLayout(ctx: Context) : FrameLayout(ctx) {
    fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: FrameLayout.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = FrameLayout.LayoutParams(width, height).apply(init) }
}

open class _RelativeLayout(ctx: Context) : RelativeLayout(ctx) {
    fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: RelativeLayout.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = RelativeLayout.LayoutParams(width, height).apply(init) }
}

// ---- View builders: each creates its view, runs init and adds it to the receiver ----

inline fun ViewManager.view(init: View.() -> Unit): View = ankoView({ View(it) }, 0, init)
inline fun ViewManager.textView(init: TextView.() -> Unit): TextView = ankoView({ TextView(it) }, 0, init)
inline fun ViewManager.textView(text: CharSequence?, init: TextView.() -> Unit): TextView =
    ankoView({ TextView(it) }, 0) { init(); setText(text) }
inline fun ViewManager.imageView(init: ImageView.() -> Unit): ImageView = ankoView({ ImageView(it) }, 0, init)
inline fun ViewManager.imageButton(init: ImageButton.() -> Unit): ImageButton = ankoView({ ImageButton(it) }, 0, init)
inline fun ViewManager.checkBox(init: CheckBox.() -> Unit): CheckBox = ankoView({ CheckBox(it) }, 0, init)
inline fun ViewManager.chronometer(init: Chronometer.() -> Unit): Chronometer = ankoView({ Chronometer(it) }, 0, init)

inline fun ViewManager.frameLayout(init: _FrameLayout.() -> Unit): FrameLayout = ankoView({ _FrameLayout(it) }, 0, init)
inline fun ViewManager.relativeLayout(init: _RelativeLayout.() -> Unit): RelativeLayout = ankoView({ _RelativeLayout(it) }, 0, init)
inline fun ViewManager.linearLayout(init: _LinearLayout.() -> Unit): LinearLayout = ankoView({ _LinearLayout(it) }, 0, init)
inline fun ViewManager.verticalLayout(theme: Int = 0, init: _LinearLayout.() -> Unit): LinearLayout =
    ankoView({ _LinearLayout(it).apply { orientation = LinearLayout.VERTICAL } }, theme, init)
