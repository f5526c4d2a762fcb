package com.quaranix.messenger.android.feature.home.menunavigations.about

import app.base.FeatureFlags

/** The terms of use are shown only for tenants that require users to accept them. */
internal val FeatureFlags.isTermsOfUseFeatureEnabled: Boolean
    get() = getPrefs().isSystemWideTermsRequired
