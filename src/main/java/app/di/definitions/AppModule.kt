package app.di.definitions

import app.chat.ui.typeface.RegularItalicTypeface
import app.chat.ui.typeface.RegularTypeface
import app.chat.ui.typeface.SemiboldTypeface
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

/**
 * Keeps the Koin scope so typefaces are built from the application context only when a span is
 * requested.
 */
class AppModule(private val scope: Scope) : v2.b.a.a() {
    // Registers a typeface span factory for each of these node types.
    override fun b(builder: v2.b.a.j.a) {
        // This cast throws ClassCastException if a different builder type is passed in.
        val spansBuilder = builder as v2.b.a.k.a
        spansBuilder.a.put(d3.a.d.f::class.java, v2.b.a.t { _, _ -> RegularItalicTypeface(scope.androidContext()) })
        spansBuilder.a.put(d3.a.d.v::class.java, v2.b.a.t { _, _ -> SemiboldTypeface(scope.androidContext()) })
        spansBuilder.a.put(d3.a.d.w::class.java, v2.b.a.t { _, _ -> RegularTypeface(scope.androidContext()) })
        // Two node types share the regular typeface.
        spansBuilder.a.put(d3.a.d.e::class.java, v2.b.a.t { _, _ -> RegularTypeface(scope.androidContext()) })
    }

    // Renders this node type as a plain newline.
    override fun i(builder: v2.b.a.l.b_2) {
        (builder as v2.b.a.o.a).a.put(d3.a.d.u::class.java, NewlineVisitor)
    }
}
