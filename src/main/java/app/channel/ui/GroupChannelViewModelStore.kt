/*
 * Supplies a Koin ViewModelOwner backed by the GroupChannelActivity's viewModelStore, resolved
 * from the scope on each call.
 */
package app.channel.ui

import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.scope.Scope

class GroupChannelViewModelStore(
    private val scope: Scope
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner =
        ViewModelOwner(scope.get<GroupChannelActivity>().viewModelStore, null)
}
