/*
 * Sets the menu's loggingOut flag to true even when sign-out fails.
 */
package app.home.menu.di

import io.reactivex.functions.Consumer

class SignOutErrorConsumer<T>(private val viewModel: MenuViewModel) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        viewModel.loggingOut.value = true
    }
}
