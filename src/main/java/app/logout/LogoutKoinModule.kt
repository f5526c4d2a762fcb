package app.logout

import org.koin.dsl.module

object LogoutKoinModule {

    /**
     * Built once, on first access to this object, from StringQualifierDefinition.
     */
    val koinModule = module(moduleDeclaration = StringQualifierDefinition)
}
