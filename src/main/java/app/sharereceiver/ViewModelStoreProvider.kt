package app.sharereceiver

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.scope.Scope

// Supplies the hosting activity's store and saved-state owner for view models of the share screen
class ViewModelStoreProvider(private val scope: Scope) : () -> ViewModelOwner {
    /**
     * Throws if the fragment is detached. The activity's store lets its fragments share these view
     * models.
     */
    override fun invoke(): ViewModelOwner {
        val activity = scope.get<ShareReceiverChannelsFragment>().requireActivity()
        return ViewModelOwner(activity.viewModelStore, activity)
    }
}
