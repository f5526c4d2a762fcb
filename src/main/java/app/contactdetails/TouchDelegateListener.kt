/*
 * Consumes every ACTION_MOVE and hands all other events to the view's touchDelegate, returning
 * false when there is none.
 */
package app.contactdetails

import android.view.MotionEvent
import android.view.View

object TouchDelegateListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return if (event.actionMasked == MotionEvent.ACTION_MOVE) true else v.touchDelegate?.onTouchEvent(event) ?: false
    }
}
