package app.settings.language

/**
 * The second argument is looked up under "ApiDispatcher"; the other get() calls take no key.
 */
val LanguageRepositoryDefinition: d3.d.c.m.b_2.(d3.d.c.j.a) -> LanguageViewModel = {
  LanguageViewModel(
    v2.c.a0.a.d(this),
    get(v2.c.a0.a.E("ApiDispatcher")),
    get(),
    get(),
    get(),
    get(),
    get()
  )
}
