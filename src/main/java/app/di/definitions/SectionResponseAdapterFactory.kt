package app.di.definitions

import b.n.a.Moshi
import com.quaranix.messenger.android.io.model.receive.SectionResponse
import com.squareup.moshi.JsonAdapter
import d3.d.c.j.a
import d3.d.c.m.b_2

/**
 * Returns a Moshi adapter typed as List<SectionResponse>, built from the List and SectionResponse
 * classes.
 */
object SectionResponseAdapterFactory : (b_2, a) -> JsonAdapter<List<SectionResponse>> {
    override operator fun invoke(scope: b_2, parameters: a): JsonAdapter<List<SectionResponse>> =
        (scope.c(Moshi::class, null, null) as Moshi)
            .adapter(b.h.a.d.b.b_2.h0(List::class.java, SectionResponse::class.java))
}
