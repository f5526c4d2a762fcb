package app.main.di

import com.quaranix.messenger.android.feature.main.MainActivity

/**
 * Wrapped as a function so the value for activity is produced only when invoked.
 */
class MainActivityProvider(private val activity: MainActivity) : () -> d3.d.c.j.a {
  override fun invoke(): d3.d.c.j.a = v2.c.a0.a.G(activity)
}
