package app.di.definitions

import app.base.Navigator
import app.base.UrlNavigator
import app.channel.contact.AttachmentOpener
import app.settings.language.AppLockTimeOutDelegate
import androidx.fragment.app.FragmentManager
import org.koin.core.module.Module

// Registers three factory and two single definitions in the module
object AppModuleConfig : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // Each entry is keyed by its class with no name and an empty list. Every entry passes
        // module.makeOptions(false, false) alike.
        // (That is makeOptions(override = false, createdAtStart = false), the DSL calls' defaults.)
        module.factory<AttachmentOpener> { AttachmentOpenerDefinition(this, it) as AttachmentOpener }
        module.factory<Navigator> { NavigatorDefinition(this, it) as Navigator }
        module.factory<UrlNavigator> { UrlNavigatorDefinition(this, it) as UrlNavigator }
        // LibraryComponentDefinition is bound to FragmentManager as a Single, unlike the Factory entries
        // above.
        // (FragmentManagerDefinition builds it.)
        module.single<FragmentManager> { FragmentManagerDefinition(this, it) as FragmentManager }
        // AppLockTimeOutDelegate is the second Single entry.
        module.single(definition = AppLockTimeOutDelegateDefinition)
    }
}
