package app.di.definitions

import d3.d.c.j.a
import d3.d.c.m.b_2

object CacheDirectoryProvider : Function2<b_2, a, Any> {
    override fun invoke(s: b_2, p: a): Any {
        // Returns the cache directory as a path String, not a File.
        return v2.c.a0.a.d(s).cacheDir.path
    }
}
