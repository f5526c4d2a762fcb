/*
 * Gives Koin a view model owner backed by the bottom sheet's view model store, so view models
 * resolved through it are kept in that sheet's store.
 */
package app.likes.inject

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.scope.Scope

class LikesSheetStoreProvider(private val scope: Scope) : () -> ViewModelOwner {

    override operator fun invoke(): ViewModelOwner {
        val bottomSheet = scope.get<LikesBottomSheetDialogFragment>()
        return ViewModelOwner.from(bottomSheet.viewModelStore)
    }

}
