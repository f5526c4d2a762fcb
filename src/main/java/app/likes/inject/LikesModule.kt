/*
 * Registers the likes sheet's Koin definitions, all inside the scope tied to
 * LikesBottomSheetDialogFragment, so each fragment scope gets its own instances.
 */
package app.likes.inject

import androidx.recyclerview.widget.LinearLayoutManager
import app.base.Navigator
import app.feed.model.LikeTarget
import app.likes.inject.LikesSheetArgumentReader
import app.repository.LikesRepository
import com.quaranix.messenger.android.feature.likes.LikesAdapter
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

object LikesModule {

    object LikesModuleDefinition : (Module) -> Unit {
        override fun invoke(module: Module) {
            module.scope<LikesBottomSheetDialogFragment> {
                viewModel<LikesViewModel>(definition = LikesViewModelDefinition)

                // Scoped definitions create one instance per scope, reused by every lookup within
                // it.
                scoped<LikesRepository>(definition = LikesRepositoryDefinition)

                scoped<String>(
                    qualifier = named("targetId"),
                    definition = LikesSheetArgumentReader.KEY_ID as Definition<String>
                )

                scoped<String>(
                    qualifier = named("targetType"),
                    definition = LikesSheetArgumentReader.KEY_TYPE as Definition<String>
                )

                // Receives the same names used as qualifiers on the two String definitions above.
                scoped<LikeTarget>(definition = LikeParamsFactory("targetId", "targetType"))

                scoped<LikesAdapter>(definition = LikesAdapterFactory)

                // bind makes this same instance resolvable when a LinearLayoutManager is
                // requested.
                scoped<SmootherScrollingLinearLayoutManager>(
                    definition = LayoutManagerFactory
                ) bind LinearLayoutManager::class

                scoped<Navigator>(definition = NavigatorFactory)
            }
        }
    }

    /**
     * module() runs LikesModuleDefinition on a new Module, so the definitions are registered only
     * when this property is initialized.
     */
    val likesModule = module(moduleDeclaration = LikesModuleDefinition)
}
