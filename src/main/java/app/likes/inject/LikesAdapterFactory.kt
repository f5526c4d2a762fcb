/*
 * Assembles the likes list adapter from definitions in the fragment's Koin scope: the fragment's
 * activity as lifecycle owner, an image loader, the coroutine context qualified "ApiDispatcher",
 * and the likes ViewModel fetched through the store owner that LikesSheetStoreProvider builds for
 * this scope.
 */
package app.likes.inject

import app.contact.image.ContactImageLoader
import com.quaranix.messenger.android.feature.likes.LikesAdapter
import kotlin.coroutines.CoroutineContext
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The same scoped fragment also serves as the sender click handler; requireActivity throws if the
 * fragment is not attached, so resolve this only after attachment.
 */
object LikesAdapterFactory : (Scope, DefinitionParameters) -> LikesAdapter {

    /**
     * Invokes the factory function for the given [scope] and [parameters].
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        LikesAdapter(
            lifecycleOwner = scope.get<LikesBottomSheetDialogFragment>().requireActivity(),
            imageLoader = scope.get<ContactImageLoader>(),
            coroutineCtx = scope.get<CoroutineContext>(named("ApiDispatcher")),
            likesViewModel = scope.getViewModel<LikesViewModel>(
                owner = LikesSheetStoreProvider(scope)
            ),
            onClickSender = scope.get<LikesBottomSheetDialogFragment>()
        )
}
