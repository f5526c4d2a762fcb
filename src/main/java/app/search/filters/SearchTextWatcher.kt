/*
 * Forwards edits in the search field to the fragment's view model. Blank text posts an empty
 * search text, and other text sets the search term.
 */
package app.search.filters

import app.chat.attachments.SimpleTextWatcher

class SearchTextWatcher(private val host: SearchFragment) : SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if(s == null) return
        if(s.isBlank()) {
            host.viewModel.searchText.postValue("")
        } else {
            host.viewModel.setSearchTerm(s.toString())
        }
    }
}
