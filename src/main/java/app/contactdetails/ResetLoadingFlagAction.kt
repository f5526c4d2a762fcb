/*
 * Rx Action that clears the view model's isLoading flag.
 */
package app.contactdetails

import io.reactivex.functions.Action

class ResetLoadingFlagAction(private val viewModel: ContactDetailsViewModel) : Action {
    override fun run() {
        viewModel.isLoading.value = false
    }
}
