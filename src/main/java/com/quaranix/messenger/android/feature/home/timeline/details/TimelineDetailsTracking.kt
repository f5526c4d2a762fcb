package com.quaranix.messenger.android.feature.home.timeline.details

import app.base.FeatureFlags

/**
 * Seen timeline items are tracked only with the analytics licence, as page and community visits
 * are.
 */
internal fun FeatureFlags.isAvailable(): Boolean = isAnalyticsLicenseAvailable()
