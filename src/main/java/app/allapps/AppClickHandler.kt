package app.allapps

import com.quaranix.messenger.android.io.model.receive.AppResponse

/**
 * Told when an app of the list is tapped.
 */
interface AppClickHandler {
    fun onAppClicked(app: AppResponse)
}
