package app.security.di

import com.quaranix.messenger.android.feature.settings.password.PasswordFragment

/** The complexity the password screen currently works with. */
internal val PasswordFragment.passwordComplexity: PasswordFragment.PasswordComplexity
    get() = getPasswordComplexity()
