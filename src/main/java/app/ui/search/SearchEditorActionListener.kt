/*
 * Handles action keys from the search field's keyboard: the configured imeAction runs the search
 * callback when one is given, otherwise the standard search action only hides the keyboard.
 * Returning true tells the TextView the action was consumed.
 */
package app.ui.search

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import app.chat.attachments.hideKeyboard

import com.quaranix.zalando.engage.android.R

class SearchEditorActionListener(private val searchToolbar: SearchToolbar, private val imeAction: Int, private val onSearchAction: ((View) -> Unit)?)
    : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        var handled = false
        // If imeAction is IME_ACTION_SEARCH but no callback is set, this test fails and the next
        // branch hides the keyboard.
        if (actionId == imeAction && onSearchAction != null) {
            onSearchAction.invoke(textView!!)
            handled = true
        } else if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchToolbar.findViewById<EditText>(R.id.searchEditTextSearch).hideKeyboard()
            handled = true
        }
        return handled
    }
}
