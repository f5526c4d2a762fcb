/*
 * Koin module that opens an OtherAppsActivity scope holding no definitions.
 */
package app.allapps

import com.quaranix.messenger.android.feature.apps.OtherAppsActivity
import org.koin.dsl.module

val otherAppsModule = module {
  scope<OtherAppsActivity> {
  }
}
