package app.home.news

import org.koin.core.module.Module

object StoreModuleDefinition : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // A String that lives in the scope of StoreScope
        module.scope<StoreScope> {
            // Returns the first definition parameter; being scoped, later parameters are ignored
            // while the scope lives.
            scoped<String> { (value: String) -> value }
        }
    }
}
