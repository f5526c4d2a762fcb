package app.home.menu.di

import android.content.DialogInterface

class SignOutDialogListener(private val fragment: MenuNavigationFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Shown before logout starts; the fragment dismisses it once loggingOut turns true.
        fragment.getLoadingDialog().show()
        with(fragment.getMenuViewModel()) {
            logoutManager.logout(false, false)
                .n(mainThreadScheduler)
                .o(SignOutSuccessCallback(this), SignOutErrorCallback(this))
        }
    }
}
