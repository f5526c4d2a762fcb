/*
 * Builds a CommentsAdapter as a Koin definition by resolving the comments fragment and each
 * collaborator from the given scope and passing them to the adapter constructor. The same fragment
 * instance fills four constructor slots. The lifecycle owner handed to the adapter is the
 * fragment's view lifecycle, not the fragment itself, so the adapter's lifetime follows the
 * fragment's view.
 */
package app.home.news

import androidx.recyclerview.widget.RecyclerView
import app.channel.contact.AttachmentOpener
import app.contact.image.ContactImageLoader
import app.db.migrations.SessionPreferences
import app.repository.TranslationsRepository
import app.sync.FileTransferManager
import app.sync.PreviewManager

import com.quaranix.messenger.android.feature.home.news.CommentsAdapter
import com.quaranix.messenger.android.feature.home.news.CommentsFragment

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CommentsAdapterFactory : Function2<Scope, DefinitionParameters, CommentsAdapter> {
    override fun invoke(receiver: Scope, parameters: DefinitionParameters): CommentsAdapter {
        val fragment = receiver.get<CommentsFragment>()
        val imageLoader = receiver.get<ContactImageLoader>()
        val sessionPreferences = receiver.get<SessionPreferences>()
        // Fragment.viewLifecycleOwner throws IllegalStateException when the fragment has no view,
        // so this adapter can only be resolved between onCreateView and onDestroyView.
        val lifecycleOwner = fragment.viewLifecycleOwner
        val recyclerComponent = receiver.get<RecyclerView.ItemDecoration>()
        val attachmentOpener = receiver.get<AttachmentOpener>()
        val fileTransferManager = receiver.get<FileTransferManager>()
        val previewManager = receiver.get<PreviewManager>()
        val translationsRepository = receiver.get<TranslationsRepository>()
        return CommentsAdapter(
            imageLoader,
            sessionPreferences,
            fileTransferManager,
            previewManager,
            attachmentOpener,
            fragment,
            fragment,
            fragment,
            lifecycleOwner,
            fragment,
            recyclerComponent,
            translationsRepository
        )
    }
}
