package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import unnamed.ChannelRepositoryFactory

object ContactDetailsModuleDefinition : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.apply {
            // One app-wide instance, shared by every activity scope.
            single(definition = ContactRepositoryDefinition)

            // Definitions below resolve only inside a ContactDetailsActivity scope and live as
            // long as it does.
            scope(named<ContactDetailsActivity>()) {
                viewModel { params -> ContactDetailsDefinition(this, params) }

                // Each scope builds its own ContactDetailsHolder; the fragment scope gets a
                // separate instance.
                scoped { params -> ChannelRepositoryFactory.defaultInstance(this, params) as ContactDetailsHolder }
                scoped(definition = RouterFactory)
                // A missing "sharedAvatar" extra gives an empty URI.
                scoped(definition = SharedAvatarProvider)

                scoped(definition = ContactIdReader)
            }

            scope(named<ContactDetailsFragment>()) {
                scoped { params -> ChannelRepositoryFactory.defaultInstance(this, params) as ContactDetailsHolder }
            }
        }
    }
}
