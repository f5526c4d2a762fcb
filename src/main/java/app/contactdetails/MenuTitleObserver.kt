/*
 * Shows each new LiveData string as the activity's title menu item, coloured with colorRes.
 */
package app.contactdetails

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.lifecycle.Observer
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity

class MenuTitleObserver(private val activity: ContactDetailsActivity, @ColorRes private val colorRes: Int) : Observer<String> {

    override fun onChanged(value: String) {
        // While the menu item is still null, the value is dropped.
        activity.titleMenuItem?.run {
            title = SpannableString(value).apply {
                val color = activity.getColor(colorRes)
                // The span covers the whole string, from 0 to length, and INCLUSIVE_INCLUSIVE also
                // colours text later inserted at either end.
                setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
    }
}
