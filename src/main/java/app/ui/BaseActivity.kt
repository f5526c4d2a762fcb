/*
 * Base screen that lazily pulls shared dependencies from Koin and ties a main-thread coroutine
 * scope and a CompositeDisposable to the activity lifecycle, cancelling both in onDestroy. On each
 * resume it copies managed app restrictions into preferences. When app lock is restricted, it also
 * secures the window and, if no PIN exists, starts SecurityActivity with request 1704.
 * onActivityResult finishes this activity and those below it with the same affinity unless that
 * request returns RESULT_OK. Between onStart and onStop it watches the unlock state and opens the
 * security screen while the app is locked.
 */
package app.ui

import android.os.Bundle
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.RestrictionsManager
import android.graphics.Color
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import app.animation.Animations
import app.base.Navigator
import app.base.UrlNavigator
import app.contact.ContactLauncher
import app.db.migrations.SessionPreferences
import app.settings.language.AppLockTimeOutDelegate
import app.ui.error.SessionStateHandler
import com.quaranix.messenger.android.feature.settings.password.SecurityActivity
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.androidx.scope.ScopeActivity
import org.koin.core.component.get
import org.koin.core.qualifier.named
import timber.log.Timber

abstract class BaseActivity(@LayoutRes layoutRes: Int = 0) : ScopeActivity(layoutRes), CoroutineScope {
    /**
     * Read by the unlock observer in onStart; a subclass returning false is never redirected to
     * the security screen from there.
     */
    open fun isLockRequired(): Boolean = true

    val mainScope = MainScope()
    /**
     * Every launch in this activity runs in mainScope, so onDestroy's cancel stops all of them.
     */
    override val coroutineContext
        get() = mainScope.coroutineContext

    val settings: SessionPreferences by lazy { get<SessionPreferences>() }
    /**
     * Built on first access, so Koin lookups happen only once per activity; navigator returns this
     * same instance.
     */
    val cacheStore: Navigator by lazy { Navigator(this, get(named("CacheDirectory")), settings, get(), get()) }

    /** The screen navigator of this activity (the same instance as [cacheStore]). */
    val navigator: Navigator get() = cacheStore
    /**
     * Receives this activity's coroutine context, which is cancelled in onDestroy.
     */
    val useCases: UrlNavigator by lazy {
        UrlNavigator(
            this,
            get(),
            cacheStore,
            featureManager = get(),
            timelineInteractor = get(),
            pageRepository = get(),
            communityRepository = get(),
            settingsRepository = get(),
            contactRepository = get(),
            newsRepository = get(),
            fileDetailsRepository = get(),
            appsRepository = get(),
            coroutineCxt = coroutineContext,
            apiScheduler = get(named("ApiDispatcher")),
            errorHandler = get()
        )
    }

    /**
     * Uses the "ApiScheduler" qualifier, a different binding from the "ApiDispatcher" one passed
     * to useCases.
     */
    val scheduler: SessionStateHandler by lazy {
        SessionStateHandler(
            cacheStore,
            get(),
            get(),
            get(),
            get(),
            get(named("ApiScheduler"))
        )
    }

    /**
     * The dialog gets the activity through a WeakReference.
     */
    val loadingDialog: CoyoLoadingDialog by lazy { CoyoLoadingDialog(this, WeakReference(this)) }
    val contactLauncher: ContactLauncher by lazy { ContactLauncher(this) }

    val appLock: AppLockTimeOutDelegate by lazy { get<AppLockTimeOutDelegate>() }

    val disposables = CompositeDisposable()

    override fun finish() {
        super.finish()

        // A missing extra, or one of another type, gives null and no exit transition.
        val animations = intent?.getSerializableExtra("arg-base-activity-animation") as? Animations
        animations?.applyExitTransition(this)
    }

    @CallSuper
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1704: result of the initial password screen
        if (requestCode == 1704) {
            // Any result except RESULT_OK closes the activity stack of this affinity.
            if (resultCode != Activity.RESULT_OK) {
                finishAffinity()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        // Subscriptions and coroutines are stopped only after the framework's own teardown.
        disposables.dispose()
        mainScope.cancel()
    }

    @CallSuper
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up button behaves like finish, so the exit transition still applies.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    @CallSuper
    override fun onResume() {
        super.onResume()

        // Runs on every resume, so changes to managed restrictions are picked up without a
        // restart.
        launch {
            val restrictionsManager = getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager?
            restrictionsManager?.let { manager ->
                val restrictions = manager.applicationRestrictions ?: Bundle()
                val tenantUrl = restrictions.getString("tenantUrl", "")
                settings.rxPreferences.getString("key_restriction_tenant_url", "").set(tenantUrl)
                val enforceAppLock = restrictions.getBoolean("enforceAppLock", false)
                settings.rxPreferences.getBoolean("key_restriction_app_lock", false).set(enforceAppLock)
                val appLockComplexity = restrictions.getString("passwordComplexity", "LOW")
                settings.rxPreferences.getString("key_restriction_app_password_complexity", "").set(appLockComplexity)
                val allowBiometrics = restrictions.getBoolean("biometricUnlockAllowed", true)
                settings.rxPreferences.getBoolean("key_restriction_allow_biometrics", false).set(allowBiometrics)

                if (settings.isAppLockRestricted) {
                    // FLAG_SECURE blocks screenshots and display on non-secure screens while the
                    // restriction holds.
                    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    // The SecurityActivity check keeps that screen from opening another copy of
                    // itself.
                    if (!appLock.hasPin() && this@BaseActivity !is SecurityActivity) {
                        with(cacheStore) {
                            val intent = Intent(activity, SecurityActivity::class.java)
                                .putExtra("key_set_initial_password", true)
                            // Its result arrives in onActivityResult under request code 1704.
                            activity.startActivityForResult(intent, 1704)
                        }
                    }
                }
            }
        }
    }

    @CallSuper
    override fun onStart() {
        super.onStart()

        appLock.appUnlocked.observe(this, Observer {
            // Redirects only when a PIN exists, this screen requires the lock, and the observed
            // value is false.
            if (appLock.hasPin() && isLockRequired() && !it) {
                Timber.d("AppLock, goToPasswordScreen")
                cacheStore.openSecurityScreen(false, null)
            }
        })
    }

    @CallSuper
    override fun onStop() {
        super.onStop()
        // Removing the observer here keeps each onStart from stacking a duplicate one.
        appLock.appUnlocked.removeObservers(this)
    }

    @CallSuper
    override fun onUserInteraction() {
        super.onUserInteraction()
        // Any touch or key press resets the idle counter, but only while a PIN is set.
        if (appLock.hasPin()) {
            appLock.noInteractionCount = 0
        }
    }

    fun enableLightStatusBar() {
        // OR sets only the light-status-bar bit and keeps every other visibility flag.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = Color.WHITE
    }

    fun disableLightStatusBar() {
        // AND with the inverted mask clears just that bit; for example, flags 0x2010 become 0x0010
        // after the 0x2000 bit is removed.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        window.statusBarColor = Color.TRANSPARENT
    }
}
