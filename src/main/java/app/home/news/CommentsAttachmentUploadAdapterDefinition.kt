/*
 * Builds a new AttachmentUploadAdapter for the comments screen on each call, taking every argument
 * from the scope and ignoring the parameters.
 */
package app.home.news

import app.channel.ui.AttachmentUploadAdapter
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import app.timeline.createitem.di.RemovingDismissListener
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * As a function type, the object can be passed directly as a Koin definition.
 */
object CommentsAttachmentUploadAdapterDefinition : (Scope, DefinitionParameters) -> AttachmentUploadAdapter {

    /**
     * The fragment is resolved from the scope twice, for the second and fifth arguments.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters) =
        AttachmentUploadAdapter(
            scope.get(),
            RemovingDismissListener(scope.get<CommentsFragment>()),
            scope.get(),
            scope.get(),
            scope.get(CommentsFragment::class)
        )
}
