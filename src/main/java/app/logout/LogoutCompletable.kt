package app.logout

import v2.c.j
import v2.c.k

class LogoutCompletable(
    private val logoutManager: LogoutManager
) : k<Unit> {
    /**
     * Each subscription runs a local logout with the offline notification, keeping biometric data.
     */
    override fun a(it: j<Unit>) {
        logoutManager.logout(true)
    }
}
