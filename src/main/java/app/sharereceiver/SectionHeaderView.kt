/*
 * Frame layout that inflates the section header layout into itself at construction, so it is ready
 * to draw as a decoration.
 */
package app.sharereceiver

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.quaranix.zalando.engage.android.R

class SectionHeaderView(context: Context) : FrameLayout(context) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_section_header_decoration, this, true)
    }
}
