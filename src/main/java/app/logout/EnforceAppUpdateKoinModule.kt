package app.logout

import org.koin.dsl.module

object EnforceAppUpdateKoinModule {

    /**
     * Built once, on first access to this object, from EnforceAppUpdateModuleDefinition.
     */
    val koinModule = module(moduleDeclaration = EnforceAppUpdateModuleDefinition)
}
