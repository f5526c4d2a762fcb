/*
 * Works as an RxJava Function, so it can run in a map step over the joined rows of a channel
 * query.
 */
package app.persistence.dao

import app.channel.ChannelWithContact
import app.channel.ChannelWithContactsModel
import app.feed.model.Contact
import io.reactivex.functions.Function

/** Folds the rows of one channel joined with its contacts into a single model. */
object ChannelContactsMapper :
    Function<List<ChannelWithContact>, ChannelWithContactsModel> {
    override fun apply(channelWithContactList: List<ChannelWithContact>): ChannelWithContactsModel {
        // An empty list returns the shared EMPTY model, which also keeps the [0] reads below in
        // bounds.
        if (channelWithContactList.isEmpty()) return ChannelWithContactsModel.EMPTY
        // The channel and the pinned flag are read from the first row only, so the input rows must
        // all belong to one channel.
        val channel = channelWithContactList[0].channel
        val contacts: MutableList<Contact> = ArrayList(channelWithContactList.size)
        for (channelWithContact in channelWithContactList) {
            // Adds one contact per row, in row order, keeping any duplicates.
            contacts.add(channelWithContact.contact)
        }
        val pinned = channelWithContactList[0].channelPinned
        return ChannelWithContactsModel(channel, contacts, pinned)
    }
}
