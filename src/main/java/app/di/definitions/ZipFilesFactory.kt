package app.di.definitions

import app.zip.ZipFiles
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ZipFilesFactory {
    operator fun invoke(scope: Scope, params: ParametersHolder): Any {
        // No dependencies; a new ZipFiles is built each time this runs.
        return ZipFiles()
    }
}
