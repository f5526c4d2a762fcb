/*
 * Handles the confirm button of the sign-out dialog: it shows the loading dialog, then starts the
 * server logout.
 */
package app.home.menu.di

import android.content.DialogInterface

class SignOutDialogListener(private val fragment: MenuNavigationFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.loadingDialog.show()
        with(fragment.getMenuViewModel()) {
            // Results arrive on mainThreadScheduler. The fragment dismisses the loading dialog
            // once loggingOut emits true.
            logoutUseCase.logoutFromServer(false, false)
                .observeOn(mainThreadScheduler)
                .subscribe(SignOutSuccessConsumer<Unit>(this), SignOutErrorConsumer<Unit>(this))
        }
    }
}
