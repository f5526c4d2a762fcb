/*
 * Hosts the onboarding screen and drives its UI from OnboardingViewModel's LiveData. In onCreate
 * it registers four observers, each built with this activity, for the current step, the app state,
 * the loading flag and the error message. Because the activity is passed as lifecycle owner, each
 * observer gets updates only while the activity is started and is removed when it is destroyed.
 */
package com.quaranix.messenger.android.feature.onboard

import android.os.Bundle
import com.hoc081098.viewbindingdelegate.viewBinding
import app.onboarding.LoadingStateObserver
import app.onboarding.OnBoardingStateObserver
import app.onboarding.OnboardingViewModel
import app.onboarding.StateObserver
import app.onboarding.ToastObserver
import app.db.migrations.SessionPreferences
import app.ui.binding.ActivityOnBoardingBinding
import com.quaranix.zalando.engage.android.R
import app.ui.BaseActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnBoardingActivity : BaseActivity(
    R.layout.activity_on_boarding
) {
    val viewModel: SessionPreferences by inject()

    val onBoardingViewModel by viewModel<OnboardingViewModel>()

    val binding: ActivityOnBoardingBinding by viewBinding(ActivityOnBoardingBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration must follow super.onCreate so the activity's lifecycle is already set up
        // for observe.
        onBoardingViewModel.step.observe(
            this,
            OnBoardingStateObserver(this)
        )

        onBoardingViewModel.appState.observe(
            this, StateObserver(this)
        )

        onBoardingViewModel.isLoading.observe(
            this, LoadingStateObserver(this)
        )

        onBoardingViewModel.errorMessage.observe(
            this, ToastObserver(this)
        )
    }
}
