/*
 * On each click, starts a coroutine in the fragment's scope and calls the fragment's continue
 * action inside it.
 */
package app.contactlist.creategroup

import android.view.View
import org.jetbrains.anko.AnkoContext
import kotlinx.coroutines.launch

internal class NextButtonClickListener(contactsUi: CreateGroupChannelContactsUi, private val ui: AnkoContext<SelectContactsFragment>) : View.OnClickListener {

    override fun onClick(v: View?) {
        ui.owner.launch {
            ui.owner.onContinue()
        }
    }
}
