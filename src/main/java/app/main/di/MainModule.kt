package app.main.di

/**
 * Module object built from MainModuleDefinition, the MainActivity-scoped definitions.
 */
val mainModule = v2.c.a0.a.D(false, false, MainModuleDefinition, 3)
