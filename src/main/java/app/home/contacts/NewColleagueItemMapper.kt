/*
 * Paging mapper that converts each Contact with toNewColleague and wraps the result in a
 * NewColleagueItem; PagedListFactory applies its shared instance to the data source.
 */
package app.home.contacts

import androidx.arch.core.util.Function
import app.feed.model.Contact
import app.feed.model.NewColleagueItem
import app.messenger.util.toNewColleague

class NewColleagueItemMapper : Function<Contact, NewColleagueItem> {

    override fun apply(it: Contact): NewColleagueItem =
        NewColleagueItem(it.toNewColleague())

    companion object {

        val instance = NewColleagueItemMapper()
    }
}
