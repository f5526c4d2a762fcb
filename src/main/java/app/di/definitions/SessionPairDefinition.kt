package app.di.definitions

import app.db.migrations.SessionPreferences
import app.sync.PreviewManager
import app.util.PreviewUrlBuilder
import d3.d.c.j.a
import d3.d.c.m.b_2

object SessionPairDefinition : Function2<b_2, a, PreviewUrlBuilder> {
    override fun invoke(scope: b_2, params: a): PreviewUrlBuilder {
        // Builds a new PreviewUrlBuilder from SessionPreferences and PreviewManager on every call,
        // despite the file's name.
        return PreviewUrlBuilder(
            sessionPreferences = scope.c(SessionPreferences::class, null, null),
            previewManager = scope.c(PreviewManager::class, null, null),
        )
    }
}
