/*
 * Turns RecyclerView selection changes into a contextual action mode for the channel list. The
 * first selected item starts the mode, every change updates the counter and invalidates the mode
 * so menu visibility is recomputed, and deselecting the last item finishes it. The running
 * ActionMode is kept in the fragment's searchDisposable field, which both onSelectionChanged and
 * finishActionMode read and clear. Menu actions mute or unmute through the fragment and pin or
 * unpin through its view model, then end the mode and clear the selection.
 */
package app.home.channellist

import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.selection.SelectionTracker
import app.base.FeatureFlags
import app.util.resolveColor
import com.quaranix.messenger.android.feature.home.channellist.ChannelsAdapter
import com.quaranix.zalando.engage.android.R

class ChannelSelectionObserver(
    val channelsAdapter: ChannelsAdapter,
    val channelListFragment: ChannelListFragment,
    featureManager: FeatureFlags
) : SelectionTracker.SelectionObserver<String>() {

    /**
     * Selection size seen on the previous change; comparing it with the current size detects the
     * zero-to-some and some-to-zero transitions.
     */
    var lastSelectedCount = 0

    /**
     * Read once at construction, so later flag changes do not affect an observer that already
     * exists.
     */
    val muteEnabled = featureManager.hasBackendV20()

    val pinEnabled = featureManager.isOnAllowedHost()

    /**
     * Created with the action mode and shown as its custom view; until then counter updates do
     * nothing.
     */
    var counterView: TextView? = null

    override fun onSelectionChanged() {
        val selection = channelsAdapter.selectionTracker?.selection
        val selectionCount = selection?.size() ?: 0

        counterView?.text = if (selectionCount > 0) selectionCount.toString() else ""

        when {
            selectionCount > 0 && lastSelectedCount == 0 -> {
                val actionModeHandler = (channelListFragment.requireActivity() as AppCompatActivity).run {
                    delegate.startSupportActionMode(object : ActionMode.Callback {
                        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                            // Uses the selection read when the mode started, through the captured
                            // variable.
                            val selectedItems = selection?.toList()

                            // Mute is offered when any selected item is not muted, unmute otherwise
                            val unmutedItems = channelsAdapter.currentList?.any {
                                // Only items present in the adapter's current list count; a null
                                // list makes both flags false, so Unmute and Unpin show.
                                selectedItems?.contains(it.key()) == true
                                        && !it.channel.muted
                            } == true

                            // Pin is offered when any selected item is not pinned, unpin otherwise
                            val unpinnedItems = channelsAdapter.currentList?.any {
                                selectedItems?.contains(it.key()) == true
                                        && !it.channel.pinned
                            } == true

                            // Example: two selected, one pinned and one not, makes unpinnedItems
                            // true, so only Pin shows.
                            menu?.findItem(R.id.channelActionMute)?.isVisible = unmutedItems && muteEnabled
                            menu?.findItem(R.id.channelActionUnmute)?.isVisible = !unmutedItems && muteEnabled
                            menu?.findItem(R.id.channelActionPin)?.isVisible = unpinnedItems && pinEnabled
                            menu?.findItem(R.id.channelActionUnpin)?.isVisible = !unpinnedItems && pinEnabled

                            return false
                        }

                        override fun onDestroyActionMode(mode: ActionMode?) {
                            channelsAdapter.selectionTracker?.clearSelection()
                        }

                        override fun onActionItemClicked(mode: ActionMode?, menuItem: MenuItem?): Boolean {
                            when (menuItem?.itemId) {
                                R.id.channelActionMute -> {
                                    // Mute acts only on the selected chats that are not muted,
                                    // not the whole selection.
                                    channelListFragment.toggleMute(channelsAdapter.filterIds(selection) { !it.channel.muted })
                                    finishActionMode()
                                }
                                R.id.channelActionUnmute -> {
                                    // Unmute likewise acts only on selected chats that are muted.
                                    channelListFragment.toggleMute(channelsAdapter.filterIds(selection) { it.channel.muted })
                                    finishActionMode()
                                }
                                R.id.channelActionPin -> {
                                    // Pin and unpin pass every selected key, without filtering by
                                    // current pin state.
                                    val selectedItems = selection?.toList()
                                    channelListFragment.viewModel.pinChannels(selectedItems)
                                    finishActionMode()
                                }
                                R.id.channelActionUnpin -> {
                                    val selectedItems = selection?.toList()
                                    channelListFragment.viewModel.unpinChannels(selectedItems)
                                    finishActionMode()
                                }
                            }

                            // Reports every click as handled, including ids that none of the
                            // branches match.
                            return true
                        }

                        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                            mode?.menuInflater?.inflate(R.menu.action_menu_channel_list, menu)

                            // The counter view is only created when a mode object is supplied.
                            if (mode != null) {
                                counterView = TextView(
                                    channelListFragment.requireContext(),
                                    null,
                                    0,
                                    R.style.TextStyle_Engage_ScreenTitle_Inverted
                                )
                                counterView?.text = "1"

                                counterView?.setTextColor(channelListFragment.requireActivity().resolveColor(R.color.text_color_white))

                                counterView?.also {
                                    mode.customView = it
                                }
                            }

                            return true
                        }

                    })
                }

                // startSupportActionMode returns the started mode, or null if none started;
                // storing it lets later invalidate and finish calls reach it.
                channelListFragment.searchDisposable = actionModeHandler
            }

            selectionCount == 0 && lastSelectedCount > 0 -> {
                finishActionMode()
            }
        }

        // Runs on every change so onPrepareActionMode recomputes Mute and Pin visibility for the
        // new selection; a null field makes it a no-op.
        channelListFragment.searchDisposable?.invalidate()

        // Updated last so the next change compares against this one.
        lastSelectedCount = selectionCount
    }

    /**
     * Ends and forgets the stored mode before clearing the selection; used by every menu action
     * and when the last item is deselected.
     */
    fun finishActionMode() {
        channelListFragment.searchDisposable?.finish()
        channelListFragment.searchDisposable = null
        channelsAdapter.selectionTracker?.clearSelection()
    }
}
