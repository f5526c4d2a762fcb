package app.di.definitions

import org.koin.dsl.module

// createdAtStart and override keep their defaults
val appModules = module(moduleDeclaration = AppModuleConfig)
