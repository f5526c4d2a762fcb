package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.scope.Scope

// Supplies the activity's view model store as the owner of the view model.
class ContactDetailsViewModelStoreProvider(val scope: Scope) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        // The activity is looked up on every call, so it must be in the scope then.
        val viewModelStore = scope.get<ContactDetailsActivity>().viewModelStore
        return ViewModelOwner(viewModelStore, null)
    }
}
