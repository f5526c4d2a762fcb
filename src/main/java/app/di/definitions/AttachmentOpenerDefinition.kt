package app.di.definitions

import app.sync.FileTransferManager
import app.sync.MimeTypeGuesser
import app.channel.contact.AttachmentOpener
import app.ui.error.ErrorStateHandler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

object AttachmentOpenerDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(s: Scope, p: DefinitionParameters): Any {
        // Builds an AttachmentOpener. Context comes from s.androidContext(), and the other three
        // arguments come from s.get by class.
        return AttachmentOpener(
                activity = s.androidContext(),
                errorHandler = s.get(ErrorStateHandler::class, null, null),
                fileTransferManager = s.get(FileTransferManager::class, null, null),
                mimeTypeGuesser = s.get(MimeTypeGuesser::class, null, null)
        )
    }
}
