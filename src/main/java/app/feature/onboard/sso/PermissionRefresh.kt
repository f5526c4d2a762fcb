package app.feature.onboard.sso

import app.sync.PermissionManager

/** Reloads the tenant's feature switches (analytics, voice messages, widgets and the like). */
internal fun PermissionManager.refreshPermissions() = updateFeaturePermissions()
