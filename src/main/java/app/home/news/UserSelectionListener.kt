/*
 * Contract for reporting which sender id a user selected.
 */
package app.home.news

interface UserSelectionListener {
    fun onUserIdSelected(senderId: String)
}
