/*
 * Observer that shows each emitted value as a permission snackbar above the home screen's bottom
 * navigation, with an OK action that runs DismissDialogAction.
 */
package app.feature.home

import androidx.lifecycle.Observer
import app.modules.snackbar.SnackbarConfig
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.zalando.engage.android.R
import com.google.android.material.bottomnavigation.BottomNavigationView

class SnackbarObserver(val homeCreator: HomeActivity) : Observer<Any> {
    override fun onChanged(it: Any) {
        // The value is cast to String, so any other type throws a ClassCastException.
        homeCreator.permissionViewModel.show(
            homeCreator.findViewById<BottomNavigationView>(R.id.bottomNavigation),
            it as String,
            SnackbarConfig(R.color.n600, actionText = R.string.shared_ok),
            DismissDialogAction(this)
        )
    }
}
