/*
 * Shows each emitted string as a short toast, using the activity of the fragment held by the
 * owning CommunitiesLeaveResultObserver.
 */
package app.communities.list

import android.widget.Toast
import androidx.lifecycle.Observer

class CommunitiesLeaveErrorToastObserver(
    private val owner: CommunitiesLeaveResultObserver
) : Observer<String> {

    override fun onChanged(text: String) {
        val activity = owner.fragment.requireActivity()
        val duration = Toast.LENGTH_SHORT
        val toast = Toast.makeText(activity, text, duration)
        toast.show()
    }
}
