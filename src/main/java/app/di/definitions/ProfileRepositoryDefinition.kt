package app.di.definitions

import app.channel.ChannelPrefs
import app.db.migrations.SessionPreferences
import d3.d.c.j.a
import d3.d.c.m.b_2

object ProfileRepositoryDefinition : Function2<b_2, a, ChannelPrefs> {
    override fun invoke(scope: b_2, params: a): ChannelPrefs {
        // Builds ChannelPrefs from SessionPreferences alone, despite the file's name.
        return ChannelPrefs(scope.c<SessionPreferences>(SessionPreferences::class, null, null))
    }
}
