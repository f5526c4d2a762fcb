/*
 * Koin definition for the upload interactor. It ignores p, and the lookup throws at resolution
 * time if either binding is missing.
 */
package app.di.definitions

import app.sync.FileUploader
import app.network.interactors.FileUploadInteractor
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FileUploadInteractorDefinition : Function2<Scope, DefinitionParameters, FileUploadInteractor> {
    /**
     * Named arguments keep each dependency on its intended constructor parameter.
     */
    override fun invoke(s: Scope, p: DefinitionParameters): FileUploadInteractor {
        // FileUploadInteractor pairs the API with FileUploader, both requested by class on each
        // call.
        return FileUploadInteractor(
                coyoApiInterface = s.get(CoyoApiInterface::class, null, null),
                fileUploader = s.get(FileUploader::class, null, null)
        )
    }
}
