/*
 * On each subscription it runs a local logout with the offline notification enabled, then emits
 * one Unit and completes.
 */
package app.logout

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class LogoutOnSubscribe(
    private val logoutManager: LogoutManager
) : ObservableOnSubscribe<Unit> {
    override fun subscribe(it: ObservableEmitter<Unit>) {
        logoutManager.logout(true)
        it.onNext(Unit)
        it.onComplete()
    }
}
