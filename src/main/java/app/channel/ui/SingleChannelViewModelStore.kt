/*
 * Supplies a Koin ViewModelOwner backed by the SingleChannelActivity's viewModelStore, resolved
 * from the scope on each call.
 */
package app.channel.ui

import com.quaranix.messenger.android.feature.channel.SingleChannelActivity
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.scope.Scope

class SingleChannelViewModelStore(
    private val scope: Scope
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner =
        ViewModelOwner(scope.get<SingleChannelActivity>().viewModelStore, null)
}
