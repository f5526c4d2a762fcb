/*
 * Snackbar action that clears the home view model's error and dismisses the permission snackbar.
 */
package app.feature.home

import com.quaranix.messenger.android.feature.home.HomeActivity

class DismissDialogAction(val observer: SnackbarObserver) : () -> Unit{
    override fun invoke() {
        observer.homeCreator.homeViewModel.viewModelErrorHandler.clearError()
        observer.homeCreator.permissionViewModel.dismiss()
    }
}
