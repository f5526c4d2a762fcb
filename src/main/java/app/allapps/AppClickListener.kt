package app.allapps

import android.view.View
import com.quaranix.messenger.android.io.model.receive.AppResponse

/**
 * Hands the tapped app to the holder's click handler. isFirst and isLast tell where the row sits
 * in its group.
 */
class AppClickListener(
    private val holder: AppsAdapter.AppViewHolder,
    private val app: AppResponse,
    val isFirst: Boolean,
    val isLast: Boolean
) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.clickHandler.onAppClicked(app)
    }
}
