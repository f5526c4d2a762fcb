package app.di.definitions

import android.webkit.WebStorage
import d3.d.c.j.a
import d3.d.c.m.b_2

object WebStorageDefinition : Function2<b_2, a, WebStorage> {
    override fun invoke(scope: b_2, params: a): WebStorage {
        // Returns Android's process-wide WebStorage instance, so every call yields the same
        // object.
        return WebStorage.getInstance()
    }
}
