/*
 * Sets the menu's loggingOut flag to true once sign-out completes.
 */
package app.home.menu.di

import io.reactivex.functions.Consumer

class SignOutSuccessConsumer<T>(private val viewModel: MenuViewModel) : Consumer<Unit> {
    override fun accept(t: Unit) {
        viewModel.loggingOut.value = true
    }
}
