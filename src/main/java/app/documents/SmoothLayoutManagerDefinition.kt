/*
 * Builds the smooth-scrolling layout manager from the context of the container's
 * DocumentsAppFragment; requireContext throws if that fragment is not attached.
 */
package app.documents

import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.definition.Definition

val SmoothLayoutManagerDefinition: Definition<SmootherScrollingLinearLayoutManager> = {
    SmootherScrollingLinearLayoutManager(this.get<DocumentsAppFragment>().requireContext())
}
