/*
 * Callback contract for proceeding past the current step.
 */
package app.contactlist.creategroup

interface ContinueListener {

    fun onContinue()
}
