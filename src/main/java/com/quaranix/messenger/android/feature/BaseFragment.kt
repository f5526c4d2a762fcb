package com.quaranix.messenger.android.feature

/**
 * The tab and detail fragments of the home screens all extend [app.base.BaseScreen]; this name is
 * the one the activities hosting them use.
 */
typealias BaseFragment = app.base.BaseScreen
