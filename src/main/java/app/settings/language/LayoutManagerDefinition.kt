package app.settings.language

import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.feature.settings.LanguageActivity

/**
 * Vertical and not reversed; a LanguageActivity must be resolvable where this runs.
 */
val LayoutManagerDefinition: d3.d.c.m.b_2.(d3.d.c.j.a) -> LinearLayoutManager = {
  val context: LanguageActivity = get()
  LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
}
