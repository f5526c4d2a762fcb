/*
 * Exposes the contact details definitions as a Koin module.
 */
package app.contactdetails

import org.koin.dsl.module

object ContactDetailsModule {
    val koinModule = module(moduleDeclaration = ContactDetailsModuleDefinition)
}
