package app.security.di

import app.crypto.AesDecryptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Same as PasswordModule's definition, except navigator comes from PasswordSetupFragment, which
 * must be resolvable in this scope. Parameters are ignored.
 */
val PasswordViewModelAltDefinition = { scope: Scope, _: DefinitionParameters ->
    PasswordViewModel(
        sharedPrefsStorage = scope.get(),
        logoutUseCase = scope.get(),
        navigator = (scope.get<PasswordSetupFragment>()).pageCache,
        appLockTimeOutDelegate = scope.get(),
        encryption = AesDecryptor(),
        errorHandler = scope.get(),
        translationsRepository = scope.get()
    )
}
