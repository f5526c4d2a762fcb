package app.security.di

import app.crypto.AesDecryptor
import app.base.getNavigator
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Same as PasswordModule's definition, with the navigator of the PasswordFragment, which
 * must be resolvable in this scope. Parameters are ignored.
 */
val PasswordViewModelAltDefinition = { scope: Scope, _: DefinitionParameters ->
    PasswordViewModel(
        sharedPrefsStorage = scope.get(),
        logoutUseCase = scope.get(),
        navigator = (scope.get<PasswordFragment>()).getNavigator(),
        appLockTimeOutDelegate = scope.get(),
        encryption = AesDecryptor(),
        errorHandler = scope.get(),
        translationsRepository = scope.get()
    )
}
