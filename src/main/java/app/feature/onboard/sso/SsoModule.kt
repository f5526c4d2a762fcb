/*
 * Wires the SSO callback view model into Koin so that every constructor dependency is resolved
 * with get() from bindings registered elsewhere.
 */
package app.feature.onboard.sso

import com.quaranix.messenger.android.feature.onboard.sso.ReceiveSsoCallbackActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin module dependency injection for SSO.
 */
internal object SsoModule {
    val module =
        module {
            // Declared inside the callback activity's scope, so it can only be resolved from that
            // activity's scope.
            scope<ReceiveSsoCallbackActivity> {
                viewModel {
                    ReceiveSsoCallbackViewModel(
                        sharedPrefsStorage = get(),
                        onboardApiInterface = get(),
                        errorHandler = get(),
                        permissionManager = get(),
                        coyoApiInterface = get(),
                        settingsManager = get(),
                        modelSyncer = get(),
                    )
                }
            }

        }
}
