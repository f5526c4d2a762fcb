package app.home.contacts

import app.feed.mapper.toNewColleague
import app.feed.model.ContactPageItem
import app.feed.model.NewColleagueItem

class PageMapper : t2.c.a.c.a<ContactPageItem, NewColleagueItem> {

    /**
     * Each page row becomes exactly one new item, with no filtering.
     */
    override fun d(it: ContactPageItem): NewColleagueItem =
        NewColleagueItem(it.toNewColleague())

    companion object {

        val instance = PageMapper()
    }
}
