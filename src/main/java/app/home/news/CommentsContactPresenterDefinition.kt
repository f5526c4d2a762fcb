/*
 * Builds a ContactPresenter for the comments screen as a Koin definition. It takes the context and
 * view lifecycle owner from the scoped CommentsFragment and looks up the executor and dispatcher
 * by their named qualifiers.
 */
package app.home.news

import app.contact.image.ContactImageLoader
import app.mentions.ContactPresenter
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import org.koin.core.qualifier.named
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CommentsContactPresenterDefinition : (Scope, DefinitionParameters) -> ContactPresenter {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ContactPresenter {
        val imageLoader = scope.get<ContactImageLoader>()
        // viewLifecycleOwner exists only while the fragment has a view, so this definition must be
        // resolved after view creation.
        val lifecycleOwner = scope.get<CommentsFragment>().viewLifecycleOwner
        return ContactPresenter(
            scope.get<CommentsFragment>().requireContext(),
            lifecycleOwner,
            scope.get(named("DbExecutor")),
            scope.get(named("DbDispatcher")),
            scope.get(),
            scope.get(),
            scope.get(),
            imageLoader
        )
    }
}
