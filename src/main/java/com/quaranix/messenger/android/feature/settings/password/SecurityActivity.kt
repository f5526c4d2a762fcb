/*
 * Hosts the security screen in one container, picking the settings fragment or the password
 * fragment from boolean intent extras, and routes the toolbar back button through the same back
 * handling as the system key.
 */
package com.quaranix.messenger.android.feature.settings.password

import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.ui.BaseActivity
import app.security.di.SecuritySettingsFragment
import com.quaranix.zalando.engage.android.R

class SecurityActivity : BaseActivity() {
    // Only locked when extras are present and no unlock was requested
    override fun isLockRequired() = intent.extras?.getBoolean("key_go_to_unlock") == false

    /**
     * In the unlock flow, finishAffinity also closes the activities beneath this one in the task
     * that share its affinity; otherwise only this screen closes.
     */
    override fun onBackPressed() {
        if (isUnlockRequested) finishAffinity() else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_security)
        // Fragments are added only on first creation; after recreation the fragment manager
        // restores the existing one.
        if (savedInstanceState == null) {
            val extras = intent.extras
            val fragment = when {
                // If any one of go-to-unlock, set-initial-password or force-unlock is true,
                // PasswordFragment is chosen and receives the whole extras bundle; with no extras,
                // settings are shown.
                !isUnlockRequested && extras?.getBoolean("key_set_initial_password") != true && extras?.getBoolean("key_force_unlock") != true -> {
                    SecuritySettingsFragment()
                }
                else -> {
                    PasswordFragment().apply {
                        arguments = intent.extras
                    }
                }
            }

            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commit()
        }
        findViewById<Toolbar>(R.id.detail_screen_toolbar)?.apply {
            title = null
        }
        findViewById<TextView>(R.id.detail_screen_toolbar_title)?.apply {
            text = getString(R.string.settings_security_title)
        }
        findViewById<ImageButton>(R.id.detail_screen_toolbar_back)?.setOnClickListener {
            onBackPressed()
        }
    }

    private val isUnlockRequested get() = intent.extras?.getBoolean("key_go_to_unlock") == true
}
