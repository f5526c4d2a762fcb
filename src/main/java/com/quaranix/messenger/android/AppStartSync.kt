package com.quaranix.messenger.android

import app.sync.PermissionManager
import app.sync.SettingsManager

/*
 * The refreshes the app runs at start for a signed-in user.
 */

/** Reloads the tenant settings (push, terms, analytics) from the server. */
internal fun SettingsManager.updateUserSettings() = updateSettings()

/** Reloads the user's permissions and profile basics from the server. */
internal fun PermissionManager.refresh() = updatePermissions()

/** Reloads the tenant's feature switches; [result] learns whether analytics tracking is on. */
internal fun PermissionManager.checkIfPermissionsAreNeeded(result: (Boolean) -> Unit) = updateFeaturePermissions(result)
