package app.evtaria

import org.koin.dsl.module

/**
 * Builds the Koin module from the declarations in EvtaRiaModuleDefinition.
 */
val evtaRiaModule = module(moduleDeclaration = EvtaRiaModuleDefinition)
