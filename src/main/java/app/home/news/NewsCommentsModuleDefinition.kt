package app.home.news

import app.channel.ui.AttachmentUploadAdapter
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import org.koin.core.scope.Scope

object NewsCommentsModuleDefinition : (Scope, d3.d.c.j.a) -> AttachmentUploadAdapter {

    /**
     * The fragment is resolved from the scope twice, for the second and fifth arguments.
     */
    override fun invoke(scope: Scope, parametersHolder: d3.d.c.j.a) =
        AttachmentUploadAdapter(
            scope.get(),
            scope.get(CommentsFragment::class),
            scope.get(),
            scope.get(),
            scope.get(CommentsFragment::class)
        )
}
