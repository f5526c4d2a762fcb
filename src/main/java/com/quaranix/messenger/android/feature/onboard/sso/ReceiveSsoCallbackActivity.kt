/*
 * Reads the data URI delivered to this activity, passes it to ReceiveSsoCallbackViewModel to
 * finish sign-in, and navigates based on the login step the view model publishes. The URI is read
 * when the activity is created and again whenever a new intent reaches the running instance, so
 * later callbacks go to the same view model. Navigation goes through cacheStore from BaseActivity,
 * and errors from errorMessageId are shown as long toasts.
 */
package com.quaranix.messenger.android.feature.onboard.sso

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import app.feature.onboard.sso.ReceiveSsoCallbackViewModel
import app.feature.onboard.sso.ReceiveSsoCallbackViewModel.LoginStep
import app.util.toJavaUri
import com.quaranix.zalando.engage.android.R
import app.ui.BaseActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Activity that receives the result of a web based authentication.
 */
class ReceiveSsoCallbackActivity : BaseActivity() {

    private val viewModel: ReceiveSsoCallbackViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receive_sso_callback)
        // This runs before the observers are registered, but LiveData hands its latest value to an
        // observer when it becomes active, so an early result still reaches them.
        handleIntent()

        viewModel.loginStep.observe(this) {
            when (it) {
                LoginStep.ONBOARDING -> cacheStore.openOnboarding()
                LoginStep.PROCEED -> cacheStore.openHome()
                else -> Unit
            }
        }

        viewModel.errorMessageId.observe(this) { Toast.makeText(this, it, Toast.LENGTH_LONG).show() }
    }

    private fun handleIntent() {
        Timber.d("I received something here!")
        // An intent without data, such as a plain launch, does nothing here.
        intent.data?.run {
            Timber.d("SSO callback received")
            // launch is called on the activity itself, so it uses a coroutine scope from
            // BaseActivity; this@run is the intent's Uri, converted with toJavaUri.
            launch { viewModel.handleAuthCallback(this@run.toJavaUri()) }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // handleIntent reads getIntent(), so the new callback replaces the one the screen started with.
        setIntent(intent)
        handleIntent()
    }
}
