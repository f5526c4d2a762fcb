package app.di.definitions

import org.koin.android.ext.koin.androidContext

/**
 * Built from the Koin Android context rather than an activity.
 */
val markdownRendererDefinition: SingleDefinition<v2.b.a.f> = {
    v2.b.a.f(androidContext())
        .apply {
            b_5.add(v2.b.a.v.p())
            b_5.add(v2.b.a.x.a.a())
            b_5.add(v2.b.a.s())
            // Appended after the three entries above, so it comes last in b_5.
            b_5.add(MarkdownEscaper())
        }
}
