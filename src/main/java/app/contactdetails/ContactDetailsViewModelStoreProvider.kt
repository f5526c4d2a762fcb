package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity

// Supplies the activity's view model store as the owner of the view model.
class ContactDetailsViewModelStoreProvider(val scope: d3.d.c.m.b_2) : Function0<d3.d.b.c.a> {
    override fun invoke(): d3.d.b.c.a {
        // The activity is looked up on every call, so it must be in the scope then.
        val viewModelStore = scope.c<ContactDetailsActivity>(ContactDetailsActivity::class, null, null).viewModelStore
        return d3.d.b.c.a(viewModelStore, null)
    }
}
