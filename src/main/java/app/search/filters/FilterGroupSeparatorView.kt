/*
 * A frame layout that inflates the filter group separator layout into itself when built and offers
 * two setters that write a title and a description into its inflated text views.
 */
package app.search.filters

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.quaranix.zalando.engage.android.R

// The attributes are not passed on to the frame layout.
class FilterGroupSeparatorView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0)
    : FrameLayout(context, null, defStyleAttr, defStyleRes) {

    /**
     * The text view is looked up on every call rather than kept in a field, so the setter works at
     * any time after the init block has inflated the layout.
     */
    fun setFilterDescription(text: String) {
        val titleView = findViewById<TextView>(R.id.filterDescription)
        titleView.text = text
    }

    fun setFilterTitle(text: String) {
        val titleView = findViewById<TextView>(R.id.filterTitle)
        titleView.text = text
    }

    /**
     * Full width and content height are set before inflating, and attaching with true makes the
     * inflated views children of this frame.
     */
    init {
        layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.view_search_filters_group_separator, this, true)
    }
}
