package app.contactlist.creategroup

import android.view.View
import d3.b.a.e
import kotlinx.coroutines.launch

internal class NextButtonClickListener(contactsUi: CreateGroupChannelContactsUi, private val ui: e<SelectContactsFragment>) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Each click launches a new coroutine, so repeated taps are not merged here.
        ui.l().launch {
            ui.l().onContinue()
        }
    }
}
