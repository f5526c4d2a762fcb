package app.contactsync.store

import android.content.SharedPreferences

private const val CONTACT_SYNC_MARKER_MIN_KEY = "contact-sync-marker-min"
private const val CONTACT_SYNC_MARKER_MAX_KEY = "contact-sync-marker-max"

/**
 * The stored sync markers: each is a pair of longs under a min and a max key. The contact keys
 * are the ones SessionPreferences.clearContactSyncMarkers deletes.
 */
class ContactSyncPrefs(val preferences: SharedPreferences) {
    fun markerRangeLoader() =
        MarkerRangeLoader(this, CONTACT_SYNC_MARKER_MIN_KEY, CONTACT_SYNC_MARKER_MAX_KEY)
}

/** The range of updated ids synced so far: the oldest in [min], the newest in [max]. */
data class ContactSyncMarker(val min: Long, val max: Long) {
    /** The newest updated id synced; the next forward sync starts from it. */
    val updatedId: Long get() = max

    /** The oldest updated id synced; Long.MIN_VALUE while that bound is missing. */
    val syncedUpdatedId: Long get() = min
}

/** Reads a marker; null until both of its keys are stored. */
class MarkerRangeLoader(
    private val syncMarkerStore: ContactSyncPrefs,
    private val minPreferenceKey: String,
    private val maxPreferenceKey: String
) : () -> ContactSyncMarker? {
    override fun invoke(): ContactSyncMarker? = syncMarkerStore.preferences.run {
        if (contains(minPreferenceKey) && contains(maxPreferenceKey)) {
            ContactSyncMarker(
                getLong(minPreferenceKey, Long.MIN_VALUE),
                getLong(maxPreferenceKey, Long.MIN_VALUE)
            )
        } else null
    }
}

class MarkerRangeWriter(
    private val syncMarkerStore: ContactSyncPrefs,
    private val minPreferenceKey: String,
    private val maxPreferenceKey: String
) : (ContactSyncMarker) -> Unit {
    override fun invoke(marker: ContactSyncMarker) {
        syncMarkerStore.preferences.edit()
            .putLong(minPreferenceKey, marker.min)
            .putLong(maxPreferenceKey, marker.max)
            .apply()
    }
}
