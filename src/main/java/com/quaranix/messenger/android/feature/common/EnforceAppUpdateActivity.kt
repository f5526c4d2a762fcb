/*
 * Shows a screen whose one button calls cacheStore.openAppStoreListing when tapped.
 */
package com.quaranix.messenger.android.feature.common

import android.os.Bundle

import androidx.appcompat.widget.AppCompatButton

import app.ui.BaseActivity

import com.quaranix.zalando.engage.android.R

class EnforceAppUpdateActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_enforce_app_update)
        // The safe call skips wiring the listener, instead of throwing, if the layout has no view
        // with this id.
        findViewById<AppCompatButton>(R.id.buttonEnforceAppUpdate)?.setOnClickListener {
            cacheStore.openAppStoreListing()
        }
    }
}
