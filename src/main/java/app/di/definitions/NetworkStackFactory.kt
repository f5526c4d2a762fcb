package app.di.definitions

import app.ui.error.ErrorHandler
import app.ui.error.ErrorStateHandler
import d3.d.c.j.a
import d3.d.c.m.b_2

object NetworkStackFactory : Function2<b_2, a, Any> {
    override fun invoke(s: b_2, p: a): Any {
        // A new ErrorHandler is created on each call instead of being requested.
        return ErrorStateHandler(
                errorHandler = ErrorHandler(v2.c.a0.a.d(s))
        )
    }
}
