package app.di.definitions

// mask 3: createdAtStart and override keep their defaults
val appModules = v2.c.a0.a.D(false, false, AppModuleConfig, 3)
