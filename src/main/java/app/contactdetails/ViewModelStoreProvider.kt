/*
 * Gives Koin the view model store of the activity in this scope, so view models resolved through
 * it live with that activity.
 */
package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.scope.Scope

class ViewModelStoreProvider(private val scope: Scope) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(scope.get<ContactDetailsActivity>().viewModelStore)
    }
}
