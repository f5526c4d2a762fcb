package app.logout

import com.quaranix.messenger.android.feature.common.EnforceAppUpdateActivity
import org.koin.core.module.Module

// Registers an empty String as a scoped definition for EnforceAppUpdateActivity.
object EnforceAppUpdateModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.scope<EnforceAppUpdateActivity> {
            // Bound inside the EnforceAppUpdateActivity scope, so it resolves only from that
            // scope.
            scoped(definition = EmptyStringFactory)
        }
    }
}
