package app.security.di

import v2.c.w.e

class LogoutCompletionConsumer<T>(val viewModel: PasswordViewModel) : e<Unit> {

    /**
     * The Unit value is ignored; every call opens onboarding.
     */
    override fun d(t: Unit?) {
        viewModel.navigator.openOnboarding()
    }
}
