package app.di.definitions

import app.base.Navigator
import app.base.UrlNavigator
import app.channel.contact.AttachmentOpener
import app.settings.language.AppLockTimeOutDelegate

// Registers three factory and two single definitions in the module
object AppModuleConfig : Function1<d3.d.c.i.a, Unit> {
    override fun invoke(module: d3.d.c.i.a) {
        // Each entry is keyed by its class with no name and an empty list. Every entry passes
        // module.a(false, false) alike.
        v2.c.a0.a.b(
            module.f,
            d3.d.c.f.a(
                module.c, AttachmentOpener::class, null, AttachmentOpenerDefinition,
                d3.d.c.f.c.Factory, emptyList(), module.a(false, false)
            )
        )
        v2.c.a0.a.b(
            module.f,
            d3.d.c.f.a(
                module.c, Navigator::class, null, NavigatorDefinition,
                d3.d.c.f.c.Factory, emptyList(), module.a(false, false)
            )
        )
        v2.c.a0.a.b(
            module.f,
            d3.d.c.f.a(
                module.c, UrlNavigator::class, null, UrlNavigatorDefinition,
                d3.d.c.f.c.Factory, emptyList(), module.a(false, false)
            )
        )
        // LibraryComponentDefinition is bound to t2.p.b.z as a Single, unlike the Factory entries
        // above.
        v2.c.a0.a.b(
            module.f,
            d3.d.c.f.a(
                module.c, t2.p.b.z::class, null, LibraryComponentDefinition,
                d3.d.c.f.c.Single, emptyList(), module.a(false, false)
            )
        )
        // AppLockTimeOutDelegate is the second Single entry.
        v2.c.a0.a.b(
            module.f,
            d3.d.c.f.a(
                module.c, AppLockTimeOutDelegate::class, null, AppLockTimeOutDelegateDefinition,
                d3.d.c.f.c.Single, emptyList(), module.a(false, false)
            )
        )
    }
}
