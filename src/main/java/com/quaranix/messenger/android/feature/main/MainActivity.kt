/*
 * Launch activity with no screen of its own: it builds a MainRouter with itself as the parameter,
 * routes once, then finishes.
 */
package com.quaranix.messenger.android.feature.main

import android.os.Bundle
import app.ui.BaseActivity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class MainActivity : BaseActivity() {

    private val router: MainRouter by inject {
        parametersOf(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        router.route()
        finish()
    }

}
