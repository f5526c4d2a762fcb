package app.login.webview

import app.db.migrations.SessionPreferences
import b.n.a.y

object JsBridgeFactory : (d3.d.c.m.b_2, d3.d.c.j.a) -> Any {
    override fun invoke(unit: d3.d.c.m.b_2, params: d3.d.c.j.a): LoginJsBridge {
        val prefs = unit.c<SessionPreferences>(SessionPreferences::class, null, null)
        val adapter = unit.c<y>(y::class, null, null).a(AuthEvent::class.java)
        return LoginJsBridge(prefs, adapter)
    }
}
