/*
 * A FrameLayout that inflates a search bar over a regular Toolbar, wires the clear and back
 * buttons, and exposes the field's text as a shared Observable. Opening is driven by
 * SearchOpenAnimatorListener, which sets searchState and runs searchViewShown. hideSearch closes
 * the bar: it restores the scroll flags that readScrollFlags last saved, or 0 if it never ran,
 * plays a shrinking circular reveal, and at its end clears the text, hides the bar and keyboard,
 * resets searchState and calls onCloseListener.
 */
package app.ui.search

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import io.codetail.animation.ViewAnimationUtils
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar

import app.chat.attachments.hideKeyboard
import app.ui.animation.EmptyAnimatorListener

import com.quaranix.zalando.engage.android.R
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding3.widget.textChanges

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class SearchToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, null) {
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * True while the search bar is open; set when the opening animation starts and cleared only
     * when the closing animation ends.
     */
    internal var searchState: Boolean = false
    var onCloseListener: ((View) -> Unit)? = null
    @JvmField
    var onOpenListener: ((View) -> Unit)? = null
    /**
     * This and searchViewCleared are set through setSearchViewActions and invoked by
     * SearchOpenAnimatorListener and SearchClearClickListener.
     */
    internal var searchViewShown: ((View) -> Unit)? = null
    internal var searchViewCleared: ((View) -> Unit)? = null

    /** The toolbar with the screen title and menu, over which the search bar opens. */
    val toolbar: Toolbar
        get() = getSearchToolbar()

    /**
     * Callbacks of the search bar: when it has opened, when it has closed and when its text has
     * been cleared.
     */
    fun setSearchViewActions(
        actionSearchViewShown: (View) -> Unit,
        actionSearchViewHide: (View) -> Unit,
        actionViewCleared: (View) -> Unit
    ) {
        searchViewShown = actionSearchViewShown
        onCloseListener = actionSearchViewHide
        searchViewCleared = actionViewCleared
    }

    /**
     * share() lets all subscribers use one listener on the field; a subscriber that joins while
     * others are already subscribed gets only later changes, not the current text.
     */
    val textChanges: Observable<CharSequence>

    // AppBarLayout
    var currentScrollFlags: Int = 0

    // Reveal animation
    var revealCenterX = 0
    /**
     * Together with revealCenterX, the point the closing reveal shrinks toward, in the search
     * bar's own coordinates; both default to 0, its top-left corner.
     */
    var revealCenterY = 0

    // IME options
    internal var imeOptions = 0

    /**
     * The layout must be inflated first so the lookups below find their views; textChanges is
     * assigned here because it is a val with no initializer.
     */
    init {
        inflate(context, R.layout.view_search_toolbar, this)
        findViewById<ImageView>(R.id.searchEditTextSearchClose).setOnClickListener(SearchClearClickListener(this))
        findViewById<Toolbar>(R.id.searchToolbarSearch).apply {
            setNavigationIcon(R.drawable.ic_arrow_back_grey)
            setNavigationOnClickListener(NavigationClickListener(this@SearchToolbar))
            // Looked up inside the search bar, so it yields null when the close icon isn't a
            // descendant of it, and the tint is then skipped.
            findViewById<ImageView>(R.id.searchEditTextSearchClose)?.setColorFilter(this.context.getColor(R.color.toolbar_icon_color))
        }

        textChanges = findViewById<EditText>(R.id.searchEditTextSearch).textChanges().share()
    }


    /**
     * Hides the search view in the toolbar
     */
    fun hideSearch() {
        // The cast throws when the parent isn't an AppBarLayout, and the restore is then skipped;
        // assigning the params back makes the view apply the changed flags.
        try {
            (layoutParams as AppBarLayout.LayoutParams).apply {
                scrollFlags = currentScrollFlags
                layoutParams = this
            }
        } catch (e: ClassCastException) {
            // Ignore this.
        }

        // Custom reveal animation to close the view.
        if (!findViewById<Toolbar>(R.id.searchToolbarSearch).isAttachedToWindow) return
        // Reached only when the bar is attached, so a detached bar keeps its text, visibility and
        // searchState and onCloseListener isn't called. The radius shrinks from the full width to
        // 0 over 100 ms.
        ViewAnimationUtils.createCircularReveal(findViewById<Toolbar>(R.id.searchToolbarSearch), revealCenterX, revealCenterY, width.toFloat(), 0f).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 100
            addListener(object : EmptyAnimatorListener() {
                override fun onAnimationEnd(animator: Animator) {
                    searchState = false
                    findViewById<EditText>(R.id.searchEditTextSearch).setText(null)
                    findViewById<Toolbar>(R.id.searchToolbarSearch).visibility = View.GONE
                    findViewById<EditText>(R.id.searchEditTextSearch).hideKeyboard()
                    onCloseListener?.invoke(this@SearchToolbar)
                }
            })
            start()
        }
    }

    /**
     * Gets the scroll flags from the layoutParams, if the search layout
     * is in an AppBarLayout.
     */
    fun readScrollFlags() {
        try {
            // Any parent other than AppBarLayout gives null here and stores 0, meaning no scroll
            // flags.
            currentScrollFlags = (layoutParams as? AppBarLayout.LayoutParams)?.scrollFlags ?: 0
        } catch (e: ClassCastException) {
            // Ignore this.
        }
    }

    /**
     * Gets the actual search toolbar
     *
     * @return search toolbar
     */
    fun getSearchToolbar(): Toolbar = findViewById(R.id.searchToolbar)

    /**
     * Disposes the held subscriptions before the base class finishes detaching.
     */
    override fun onDetachedFromWindow() {
        disposables.dispose()
        super.onDetachedFromWindow()
    }
}
