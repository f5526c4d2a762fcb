/*
 * Koin definition that builds a ChannelPrefs from the unqualified SessionPreferences binding and
 * ignores the definition parameters.
 */
package app.di.definitions

import app.channel.ChannelPrefs
import app.db.migrations.SessionPreferences
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ChannelPrefsDefinition : Function2<Scope, DefinitionParameters, ChannelPrefs> {
    /**
     * Every invocation constructs a new ChannelPrefs.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): ChannelPrefs {
        // Builds ChannelPrefs from SessionPreferences alone.
        return ChannelPrefs(scope.get<SessionPreferences>(SessionPreferences::class, null, null))
    }
}
