package app.feature.home

import app.base.FeatureFlags
import app.db.migrations.SessionPreferences
import io.reactivex.Observable

/*
 * The stored session values behind the home tabs' visibility, read by MainViewModel: each tab has
 * a current value and a stream of changes.
 */

/** Feeds show news and the personal timeline, so either of them gives access to the feeds tab. */
internal fun FeatureFlags.hasExtendedAccess(): Boolean = hasNewsAccess() || hasPersonalTimeline()

/** Feeds tab access, emitted again on every change of the global permissions. */
internal val SessionPreferences.featureChanges: Observable<Boolean>
    get() = globalPermissionsObservable.skip(1).map {
        FeatureFlags(this).run { hasNotificationsAccess() || hasExtendedAccess() }
    }

/** Emits on every change of the stored backend version, which feed access also depends on. */
internal val SessionPreferences.featureUpdates: Observable<String>
    get() = rxPreferences.getString("backend_version_info", "").asObservable().skip(1)

/** Channels tab: the messaging permission. */
internal fun SessionPreferences.getSettings(): Boolean = hasMessagingPermission()

internal val SessionPreferences.settingsChanges: Observable<Boolean>
    get() = messagingPermissionObservable

/** Colleagues tab: the colleague list permission. */
internal fun SessionPreferences.isSyncEnabled(): Boolean = hasColleagueListPermission()

internal val SessionPreferences.syncEnabledChanges: Observable<Boolean>
    get() = colleagueListPermissionObservable

/** Notifications tab: read from the global permissions. */
internal fun SessionPreferences.getPermissions(): Set<String> = getGlobalPermissions()

internal val SessionPreferences.permissionChanges: Observable<Boolean>
    get() = notificationsPermissionObservable

internal fun SessionPreferences.getCurrentUserId(): String = getUserId()
