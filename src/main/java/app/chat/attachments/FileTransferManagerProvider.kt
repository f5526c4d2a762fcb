/*
 * Resolves a FileTransferManager from the given Koin component on every invocation; the qualifier
 * and parameters are accepted but not used.
 */
package app.chat.attachments

import app.sync.FileTransferManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class FileTransferManagerProvider(val scope: KoinComponent, qualifier: Qualifier?, parameters: ParametersDefinition?) : () -> Any {
	override fun invoke(): Any = scope.get<FileTransferManager>()
}
