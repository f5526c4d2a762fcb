package app.logout

import e3.x
import java.io.IOException
import v2.c.o
import v2.c.w.Function
import v2.c.x.b.a.h
import v2.c.x.e.f.f
import v2.c.x.e.f.k

object LogoutResponseMapper : Function<x<*>, o<Unit>> {
    @Throws(IOException::class)
    override fun apply(value: x<*>): o<Unit> {
        // Otherwise the error's RuntimeException gets a null message when value.c is null.
        return if (value.b()) {
            k(Unit)
        } else {
            f(h(RuntimeException(value.c?.R())))
        }
    }
}
