package app.communities.list

import android.widget.TextView
import androidx.lifecycle.Observer
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity
import com.quaranix.zalando.engage.android.R

/**
 * Observer that sets the text of the request-to-join text view on the community details screen.
 */
class CommunitySubtitleObserver<T>(private val activity: CommunityDetailsActivity) : Observer<T> {

    override fun onChanged(t: T) {
        // Every value must be a String; any other type, or null, makes this cast throw.
        val stringValue = t as String

        with(activity.findViewById<TextView>(R.id.requestToJoinCommunityTextView)) {
            setText(stringValue)
            // The colour is reapplied together with the text on every change.
            setTextColor(context.getColor(R.color.text_color_white))
        }
    }
}
