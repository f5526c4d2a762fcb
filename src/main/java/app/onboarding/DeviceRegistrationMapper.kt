/*
 * Wraps registerDeviceIfNeeded as an RxJava Function and ignores the Unit input.
 */
package app.onboarding

import io.reactivex.Single
import io.reactivex.functions.Function

class DeviceRegistrationMapper(val viewModel: OnboardingViewModel) : Function<Unit, Single<*>> {
    override fun apply(unit: Unit): Single<*> = viewModel.registerDeviceIfNeeded()
}
