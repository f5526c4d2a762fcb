/*
 * Builds ContactSyncPrefs over the SharedPreferences instance resolved from the container.
 */
package app.di.definitions

import android.content.SharedPreferences
import app.contactsync.store.ContactSyncPrefs

val contactSyncPrefsDefinition: SingleDefinition<ContactSyncPrefs> = {
    ContactSyncPrefs(get<SharedPreferences>())
}
