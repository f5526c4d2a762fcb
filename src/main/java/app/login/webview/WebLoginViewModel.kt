/*
 * View model for the web login screen that mainly holds dependencies, which helpers such as
 * LoginSuccessHandler and RegisterDeviceMapper reach through its public properties. It owns the
 * screen transition state and a CompositeDisposable for subscriptions, disposed when the view
 * model is cleared.
 */
package app.login.webview

import android.webkit.CookieManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.db.migrations.SessionPreferences
import app.network.interactors.ContactSyncTask
import app.sync.ModelSyncer
import app.sync.PermissionManager
import app.sync.SettingsManager
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

class WebLoginViewModel(val sharedPrefsStorage: SessionPreferences,
                        val schedulerMainThread: Scheduler,
                        val apiScheduler: Scheduler,
                        val apiInterface: CoyoApiInterface,
                        val onboardApiInterface: OnboardApiInterface,
                        val contactsInteractor: ContactSyncTask,
                        val modelSyncer: ModelSyncer,
                        val settingsManager: SettingsManager,
                        val permissionManager: PermissionManager,
                        val viewModelErrorHandler: ErrorStateHandler,
                        val cookieManager: CookieManager): ViewModel() {

    val disposables = CompositeDisposable()

    /**
     * Starts at LOGIN so observers get a value right away; LoginSuccessHandler uses postValue,
     * which may be called from any thread.
     */
    val screenTransition = MutableLiveData<ScreenTransition>().apply { value = ScreenTransition.LOGIN }
    /**
     * Repeated equal values are dropped, e.g. LOGIN followed by LOGIN reaches observers only once.
     */
    val screenState: LiveData<ScreenTransition> = Transformations.distinctUntilChanged(screenTransition)

    override fun onCleared() {
        disposables.dispose()
    }

    enum class ScreenTransition {
        LOGIN,
        PROGRESS,
        LOGIN_SUCCEEDED
    }
}
