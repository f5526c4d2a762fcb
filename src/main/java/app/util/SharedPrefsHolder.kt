/*
 * Holds one SessionPreferences instance for code that takes this wrapper.
 */
package app.util

import app.db.migrations.SessionPreferences

class SharedPrefsHolder(val sharedPrefsStorage: SessionPreferences)
