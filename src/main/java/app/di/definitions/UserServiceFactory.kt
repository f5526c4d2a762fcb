package app.di.definitions

import app.channel.ui.NotificationCanceller
import d3.d.c.j.a
import d3.d.c.m.b_2

object UserServiceFactory : Function2<b_2, a, Any> {
    override fun invoke(s: b_2, p: a): Any {
        // Needs only the value from v2.c.a0.a.d(s) and requests nothing else.
        return NotificationCanceller(v2.c.a0.a.d(s))
    }
}
