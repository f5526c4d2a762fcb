package app.di.definitions

import app.webbridge.ScriptMessage
import b.n.a.Moshi
import com.squareup.moshi.JsonAdapter
import d3.d.c.j.a
import d3.d.c.m.b_2

/**
 * Returns the ScriptMessage adapter from the unqualified Moshi binding in scope.
 */
object ScriptMessageAdapterFactory : (b_2, a) -> JsonAdapter<ScriptMessage> {
    override operator fun invoke(scope: b_2, parameters: a): JsonAdapter<ScriptMessage> =
        (scope.c(Moshi::class, null, null) as Moshi)
            .adapter(ScriptMessage::class.java)
}
