/*
 * Koin definition that builds FileStorage from the Android context's ContentResolver,
 * CoyoApplication.instance and two dependencies resolved by type. The instance is read directly
 * rather than through the scope, so it must already be set.
 */
package app.di.definitions

import app.sync.FileStorage
import com.quaranix.messenger.android.CoyoApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FileStorageDefinition : (Scope, DefinitionParameters) -> FileStorage {
    override fun invoke(scope: Scope, params: DefinitionParameters): FileStorage {
        return FileStorage(
            scope.androidContext().contentResolver,
            CoyoApplication.instance,
            scope.get(),
            scope.get()
        )
    }

}
