/*
 * A tap on the view acts as the activity's back press.
 */
package app.fileDetails

import android.app.Activity
import android.view.View

class BackClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.onBackPressed()
    }
}
