/*
 * Custom FrameLayout that inflates view_new_colleagues into itself and sets full-width,
 * wrap-content margin layout parameters. @JvmOverloads generates Java constructors taking one to
 * four arguments, including the Context and AttributeSet form that XML inflation uses.
 */
package app.home.contacts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.quaranix.zalando.engage.android.R

class NewColleaguesView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0) : FrameLayout(context, null, defStyleAttr, defStyleRes) {

    init {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.view_new_colleagues, this, true)
    }

}
