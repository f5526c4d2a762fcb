/*
 * Chain step that ignores its list input and registers the device only when no password change is
 * enforced; otherwise it emits Unit at once.
 */
package app.onboarding

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
class PasswordChangeGate(val viewModel: OnboardingViewModel) : Function<List<*>, SingleSource<*>> {
    override fun apply(list: List<*>): SingleSource<*> {
        return if (!viewModel.sharedPrefsStorage.isEnforcePasswordChange) {
            viewModel.registerDeviceIfNeeded()
        } else Single.just(Unit)
    }

}
