package app.di.definitions

import app.base.Navigator
import app.base.UrlNavigator
import app.channel.contact.AttachmentOpener
import app.settings.language.AppLockTimeOutDelegate

import org.koin.core.module.Module

// Registers three factory and two single definitions in the module
object AppModuleConfig : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // Each entry is keyed by its class with no name.
        module.factory<AttachmentOpener>(definition = SyncServiceFactory)
        module.factory<Navigator>(definition = CacheStoreFactory)
        module.factory<UrlNavigator>(definition = CoreServicesFactory)
        // LibraryComponentDefinition is bound to t2.p.b.z as a Single, unlike the Factory entries
        // above.
        module.single<t2.p.b.z>(definition = LibraryComponentDefinition)
        // AppLockTimeOutDelegate is the second Single entry.
        module.single<AppLockTimeOutDelegate>(definition = AppLockTimeOutDelegateDefinition)
    }
}
