package app.di.definitions

import app.sync.FileTransferManager
import app.sync.MimeTypeGuesser
import app.channel.contact.AttachmentOpener
import app.ui.error.ErrorStateHandler
import d3.d.c.j.a
import d3.d.c.m.b_2

object SyncServiceFactory : Function2<b_2, a, Any> {
    override fun invoke(s: b_2, p: a): Any {
        // Builds an AttachmentOpener. Context comes from v2.c.a0.a.d(s), and the other three
        // arguments come from s.c by class.
        return AttachmentOpener(
                context = v2.c.a0.a.d(s),
                errorStateHandler = s.c(ErrorStateHandler::class, null, null),
                fileTransferManager = s.c(FileTransferManager::class, null, null),
                mimeTypeGuesser = s.c(MimeTypeGuesser::class, null, null)
        )
    }
}
