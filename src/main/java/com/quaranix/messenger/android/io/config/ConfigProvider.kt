package com.quaranix.messenger.android.io.config

import app.base.FeatureFlags

/** The backend-dependent configuration comes from the feature flags. */
typealias ConfigProvider = FeatureFlags
