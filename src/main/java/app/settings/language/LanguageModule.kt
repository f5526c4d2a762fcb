package app.settings.language

/**
 * Module object built from LanguageModuleDefinition: the view model plus LanguageActivity-scoped
 * definitions.
 */
val languageModule = v2.c.a0.a.D(false, false, LanguageModuleDefinition, 3)
