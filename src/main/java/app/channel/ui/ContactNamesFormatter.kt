package app.channel.ui

import app.feed.model.Contact

/** The member line under a group chat's title: the names shown, then how many members are left out. */
class ContactNamesFormatter {
    fun format(shown: List<Contact>, all: List<Contact>): String {
        val names = shown.joinToString(", ") { it.displayName }
        val rest = all.size - shown.size
        return if (rest > 0) "$names +$rest" else names
    }
}
