package app.di.definitions

/**
 * AppModuleDefinitions is passed in to fill this module's definitions.
 */
val module: d3.d.c.i.a = v2.c.a0.a.D(false, false, AppModuleDefinitions, 3)
