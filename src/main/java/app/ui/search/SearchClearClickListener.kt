/*
 * Clears the search field of a SearchToolbar when tapped, then runs the toolbar's cleared callback
 * if one is set.
 */
package app.ui.search

import android.view.View
import android.widget.EditText

import com.quaranix.zalando.engage.android.R

class SearchClearClickListener(private val searchView: SearchToolbar) : View.OnClickListener {

    override fun onClick(v: View?) {
        searchView.findViewById<EditText>(R.id.searchEditTextSearch).setText(null)
        searchView.searchViewCleared?.invoke(searchView)
    }
}
