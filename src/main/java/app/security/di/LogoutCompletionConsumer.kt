/*
 * An Rx consumer that opens onboarding through the view model's navigator whenever a Unit value
 * arrives.
 */
package app.security.di

import io.reactivex.functions.Consumer

class LogoutCompletionConsumer<T>(val viewModel: PasswordViewModel) : Consumer<Unit> {

    override fun accept(t: Unit?) {
        viewModel.navigator.openOnboarding()
    }
}
