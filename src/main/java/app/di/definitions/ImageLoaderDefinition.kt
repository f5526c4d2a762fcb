package app.di.definitions

import d3.d.c.j.a
import d3.d.c.m.b_2

object ImageLoaderDefinition : Function2<b_2, a, v2.b.a.v.r> {
    override fun invoke(scope: b_2, params: a): v2.b.a.v.r {
        // Takes nothing by class from the scope; it wraps what r.a builds from it.
        return v2.b.a.v.r(v2.b.a.v.r.a(v2.c.a0.a.d(scope)))
    }
}
