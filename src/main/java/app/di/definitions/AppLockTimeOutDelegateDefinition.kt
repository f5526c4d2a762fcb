package app.di.definitions

import app.db.migrations.SessionPreferences
import app.settings.language.AppLockTimeOutDelegate
import d3.d.c.j.a
import d3.d.c.m.b_2

object AppLockTimeOutDelegateDefinition : Function2<b_2, a, AppLockTimeOutDelegate> {
    override fun invoke(scope: b_2, params: a): AppLockTimeOutDelegate {
        return AppLockTimeOutDelegate(
            mainDispatcher = scope.c(y2.y.g::class, v2.c.a0.a.E("MainDispatcher"), null),
            sessionPreferences = scope.c(SessionPreferences::class, null, null)
        )
    }
}
