/*
 * Wraps LanguageModuleDefinition as a Koin module, created lazily and without overriding existing
 * definitions.
 */
package app.settings.language

import org.koin.dsl.module

object LanguageModule {
    val module = module(createdAtStart = false, override = false, moduleDeclaration = LanguageModuleDefinition)
}
