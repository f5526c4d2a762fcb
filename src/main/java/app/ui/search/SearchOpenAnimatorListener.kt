/*
 * Prepares the search field as soon as the opening animation starts: it marks the toolbar as
 * searching, focuses the field, runs the shown callback, raises the keyboard and applies the
 * toolbar's stored IME options. End, repeat and cancel events are left to the empty base.
 */
package app.ui.search

import android.animation.Animator
import android.widget.EditText

import app.chat.attachments.showKeyboard
import app.ui.animation.EmptyAnimatorListener

import com.quaranix.zalando.engage.android.R

class SearchOpenAnimatorListener(private val searchToolbar: SearchToolbar) : EmptyAnimatorListener() {

    override fun onAnimationStart(animator: Animator) {
        searchToolbar.searchState = true
        searchToolbar.findViewById<EditText>(R.id.searchEditTextSearch).requestFocus()
        searchToolbar.searchViewShown?.invoke(searchToolbar)
        searchToolbar.findViewById<EditText>(R.id.searchEditTextSearch).showKeyboard()
        searchToolbar.findViewById<EditText>(R.id.searchEditTextSearch).imeOptions = searchToolbar.imeOptions
    }
}
