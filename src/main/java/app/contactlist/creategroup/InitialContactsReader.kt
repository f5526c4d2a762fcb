package app.contactlist.creategroup

import androidx.fragment.app.Fragment
import app.feed.model.Contact
import org.koin.core.scope.Scope

private object InitialContactsReader : (Scope, d3.d.c.j.a) -> List<Contact> {

    override fun invoke(scope: Scope, parameters: d3.d.c.j.a): List<Contact> {
        val fragment = scope.get<Fragment>()
        // Contacts come from the activity intent under "contacts"; a missing extra gives an empty
        // list, not null.
        return fragment.requireActivity().intent.getParcelableArrayListExtra<Contact>("contacts") ?: emptyList()
    }
}
