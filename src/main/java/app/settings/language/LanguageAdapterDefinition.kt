package app.settings.language

import com.quaranix.messenger.android.feature.settings.LanguageActivity

/**
 * Starts with no languages; the activity is passed as the adapter's click listener.
 */
val LanguageAdapterDefinition: d3.d.c.m.b_2.(d3.d.c.j.a) -> LanguageAdapter = {
  val context: LanguageActivity = get()
  LanguageAdapter(emptyList(), context)
}
