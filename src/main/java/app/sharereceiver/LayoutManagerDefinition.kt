/*
 * Builds the list's layout manager from the share fragment's context, so the fragment must be in
 * scope and attached.
 */
package app.sharereceiver

import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.definition.Definition

val LayoutManagerDefinition: Definition<SmootherScrollingLinearLayoutManager> = {
    SmootherScrollingLinearLayoutManager(context = get<ShareReceiverChannelsFragment>().requireContext())
}
