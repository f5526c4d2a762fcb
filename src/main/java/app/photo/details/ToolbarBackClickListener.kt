/*
 * Closes the given activity by calling finish whenever the view this listener is set on is
 * clicked.
 */
package app.photo.details

import android.app.Activity
import android.view.View

class ToolbarBackClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.finish()
    }
}
