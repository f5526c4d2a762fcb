package app.settings.language

import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.feature.settings.LanguageActivity

val LanguageModuleDefinition: d3.d.c.i.a.() -> Unit = {
  val viewModelOptions = a(false, false)
  val viewModelDefinition = d3.d.c.f.a(c, LanguageViewModel::class, null, LanguageRepositoryDefinition, d3.d.c.f.c.Factory, emptyList(), viewModelOptions, null, 128)
  v2.c.a0.a.b(f, viewModelDefinition)
  v2.c.a0.a.Z(viewModelDefinition)

  // Definitions scoped to LanguageActivity
  val scopeQualifier = d3.d.c.k.c(LanguageActivity::class)
  val definitions = f
  v2.c.a0.a.b(
    definitions,
    d3.d.c.f.a(scopeQualifier, LinearLayoutManager::class, null, LayoutManagerDefinition, d3.d.c.f.c.Single, emptyList(), d3.d.c.f.d(false, false, false, 4), null, 128)
  )
  v2.c.a0.a.b(
    definitions,
    d3.d.c.f.a(scopeQualifier, LanguageAdapter::class, null, LanguageAdapterDefinition, d3.d.c.f.c.Single, emptyList(), d3.d.c.f.d(false, false, false, 4), null, 128)
  )
  e.add(scopeQualifier)
}
