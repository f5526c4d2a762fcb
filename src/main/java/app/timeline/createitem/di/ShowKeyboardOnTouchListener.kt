/*
 * Opens the keyboard on the post text field when a touch on the listened view ends.
 */
package app.timeline.createitem.di

import android.view.MotionEvent
import android.view.View
import app.chat.attachments.showKeyboard
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import com.quaranix.messenger.android.views.EditTextWithCommitContent
import com.quaranix.zalando.engage.android.R

class ShowKeyboardOnTouchListener(
        val activity: CreateTimelineItemActivity
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Only ACTION_UP is consumed, so one tap shows the keyboard once. Down, move and other
        // actions return false and go on to the view's own handling.
        if (event!!.action == MotionEvent.ACTION_UP) {
            val editText = activity.findViewById<EditTextWithCommitContent>(R.id.postText)
            editText.showKeyboard()
            return true
        }
        return false
    }

}
