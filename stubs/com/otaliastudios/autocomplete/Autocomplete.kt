// Stand-in for com.otaliastudios:autocomplete 1.1.2 (not served by Maven Central): only the members this app
// calls. A popup under the EditText shows the presenter's view while the policy finds a query in the text.
package com.otaliastudios.autocomplete

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow

class Autocomplete<T> private constructor(builder: Builder<T>) : TextWatcher {

    private val source: EditText = builder.source!!
    private val presenter: AutocompletePresenter<T> = builder.presenter!!
    private val policy: AutocompletePolicy = builder.policy ?: SimplePolicy()
    private val callback: AutocompleteCallback<T>? = builder.callback
    private val popup = PopupWindow(source.context).apply {
        builder.backgroundDrawable?.let { setBackgroundDrawable(it) }
        elevation = builder.elevation
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        setOnDismissListener { onPopupDismissed() }
    }
    private var blockCompletion = false

    init {
        source.addTextChangedListener(this)
        presenter.clickListener = { item -> onItemClicked(item) }
    }

    val isPopupShowing: Boolean get() = popup.isShowing

    fun showPopup(query: CharSequence) {
        if (!popup.isShowing) {
            popup.contentView = presenter.getView()
            presenter.onViewShown()
            popup.showAsDropDown(source)
            callback?.onPopupVisibilityChanged(true)
        }
        presenter.onQuery(query)
    }

    fun dismissPopup() {
        if (popup.isShowing) popup.dismiss()
    }

    private fun onPopupDismissed() {
        presenter.onViewHidden()
        policy.onDismiss(source.text)
        callback?.onPopupVisibilityChanged(false)
    }

    private fun onItemClicked(item: T) {
        val handled = callback?.onPopupItemClicked(source.text, item) ?: false
        if (handled) {
            // The replaced text must not open the popup again.
            blockCompletion = true
            dismissPopup()
            blockCompletion = false
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (blockCompletion) return
        val cursor = source.selectionEnd.coerceAtLeast(0)
        if (popup.isShowing) {
            if (policy.shouldDismissPopup(s, cursor)) dismissPopup() else showPopup(policy.getQuery(s))
        } else if (policy.shouldShowPopup(s, cursor)) {
            showPopup(policy.getQuery(s))
        }
    }

    class Builder<T>(internal val source: EditText?) {
        internal var presenter: AutocompletePresenter<T>? = null
        internal var policy: AutocompletePolicy? = null
        internal var callback: AutocompleteCallback<T>? = null
        internal var backgroundDrawable: Drawable? = null
        internal var elevation: Float = 0f

        fun with(presenter: AutocompletePresenter<T>): Builder<T> = apply { this.presenter = presenter }
        fun with(policy: AutocompletePolicy): Builder<T> = apply { this.policy = policy }
        fun with(callback: AutocompleteCallback<T>): Builder<T> = apply { this.callback = callback }
        fun with(backgroundDrawable: Drawable): Builder<T> = apply { this.backgroundDrawable = backgroundDrawable }
        fun with(elevation: Float): Builder<T> = apply { this.elevation = elevation }

        fun build(): Autocomplete<T> {
            if (source == null) throw RuntimeException("Autocomplete needs a source!")
            if (presenter == null) throw RuntimeException("Autocomplete needs a presenter!")
            return Autocomplete(this)
        }
    }

    companion object {
        @JvmStatic
        fun <T> on(anchor: EditText): Builder<T> = Builder(anchor)
    }
}

/** Receives the clicks on the popup's items and the popup's visibility. */
interface AutocompleteCallback<T> {
    fun onPopupItemClicked(editable: Editable, item: T): Boolean
    fun onPopupVisibilityChanged(shown: Boolean)
}

/** Decides from the text and cursor when the popup shows, what the query is and when it goes. */
interface AutocompletePolicy {
    fun shouldShowPopup(text: Spannable, cursorPos: Int): Boolean
    fun shouldDismissPopup(text: Spannable, cursorPos: Int): Boolean
    fun getQuery(text: Spannable): CharSequence
    fun onDismiss(text: Spannable)
}

/** Shows the popup once anything is typed; the whole text is the query. */
open class SimplePolicy : AutocompletePolicy {
    override fun shouldShowPopup(text: Spannable, cursorPos: Int) = text.isNotEmpty()
    override fun shouldDismissPopup(text: Spannable, cursorPos: Int) = text.isEmpty()
    override fun getQuery(text: Spannable): CharSequence = text
    override fun onDismiss(text: Spannable) {}
}

/** The content of the popup: a view that shows the items matching a query. */
abstract class AutocompletePresenter<T>(val context: android.content.Context) {
    internal var clickListener: ((T) -> Unit)? = null

    /** The popup's content view. */
    abstract fun getView(): ViewGroup

    open fun onViewShown() {}
    abstract fun onQuery(query: CharSequence?)
    open fun onViewHidden() {}

    /** Call when the user picks an item. */
    protected fun dispatchClick(item: T) {
        clickListener?.invoke(item)
    }
}
