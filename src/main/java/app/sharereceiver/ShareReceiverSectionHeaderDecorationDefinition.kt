/*
 * Koin definition for the section header decoration, built from the fragment's context and the
 * view model kept in the activity's ViewModelStore, which the adapter shares.
 */
package app.sharereceiver

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.definition.Definition

val ShareReceiverSectionHeaderDecorationDefinition: Definition<SectionHeaderDecoration> = {
    SectionHeaderDecoration(context = get<ShareReceiverChannelsFragment>().requireContext(),
            viewModel = getViewModel<ShareReceiverViewModel>(owner = { ViewModelOwner.from(get<ShareReceiverChannelsFragment>().requireActivity().viewModelStore) }))
}
