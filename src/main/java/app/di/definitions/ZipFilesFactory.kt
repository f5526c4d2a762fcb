/*
 * Koin definition that creates a ZipFiles object with no dependencies.
 */
package app.di.definitions

import app.zip.ZipFiles
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ZipFilesFactory : (Scope, DefinitionParameters) -> ZipFiles {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): ZipFiles {
        // A new ZipFiles is constructed on each call; nothing is taken from the scope or the
        // parameters.
        return ZipFiles()
    }
}
