/*
 * Binds paged CommunityItem rows for a RecyclerView, each row built from a CommunityItemBinding
 * and wrapped in a CommunityViewHolder. Rows are diffed with a shared callback and given stable
 * ids derived from the community id, so RecyclerView can keep row identity across list updates.
 * Every button in a row gets its own CommunityActionClickListener when the holder is created, and
 * each listener holds the holder, this adapter and the binding. Binding only hands the current
 * item to the holder, so the listeners are never rebuilt for reused rows.
 */
package com.quaranix.messenger.android.feature.communities

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import app.chat.attachments.setOnSingleClickListener
import app.communities.list.CommunityActionListener
import app.communities.list.CommunityItem
import app.communities.list.CommunityViewHolder
import app.contact.image.ContactImageLoader
import app.paging.BindableViewHolder
import app.paging.ItemDiffCallback
import app.repository.TranslationsRepository
import app.ui.binding.CommunityItemBinding

import com.quaranix.messenger.android.feature.communities.CommunityActionClickListener
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.util.BasePagedListAdapter


/**
 * Adapter for a list of existing [CommunityItem]s
 *
 */
class CommunitiesAdapter constructor(
    lifecycleOwner: LifecycleOwner,
    @JvmField
    val itemClickedHandler: CommunityActionListener,
    private val imageLoader: ContactImageLoader,
    private val communityLocalType: CommunityLocalType,
    private val translationsRepository: TranslationsRepository
) :
    BasePagedListAdapter<CommunityItem, RecyclerView.ViewHolder>(DIFF_CALLBACK, lifecycleOwner) {

    companion object {
        /**
         * Kept in the companion so all adapters share one instance; it overrides nothing and so
         * uses ItemDiffCallback's own comparison.
         */
        private val DIFF_CALLBACK = object : ItemDiffCallback<CommunityItem>() {}
    }

    init {
        // Set in init because RecyclerView throws IllegalStateException if stable ids are changed
        // after observers are registered, that is, once the adapter is attached.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        // The Int hash is widened to Long, so ids stay within Int range; a null item, community or
        // id gives 0.
        return item?.community?.id?.hashCode()?.toLong() ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        val resultItemViewHolder = holder as BindableViewHolder<*, in CommunityItem?>

        resultItemViewHolder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CommunityItemBinding.inflate(inflater, parent, false)
        // Uses the lifecycle owner held by the base adapter, so LiveData used by the binding
        // updates only while that owner is active.
        binding.lifecycleOwner = lifecycleOwner
        val viewHolder = CommunityViewHolder(
            binding = binding,
            imageLoader = imageLoader,
            localType = communityLocalType,
            translationsRepository = translationsRepository
        )


        // The first argument selects which action the listener performs.
        binding.root.setOnSingleClickListener(CommunityActionClickListener(0, viewHolder, this, binding))
        // The join and request-access buttons pass the same code, 4, so both trigger one action;
        // the other buttons each pass a different code.
        binding.communityJoinButton.setOnClickListener(CommunityActionClickListener(4, viewHolder, this, binding))
        binding.communityRequestAccessButton.setOnClickListener(CommunityActionClickListener(4, viewHolder, this, binding))
        binding.communityLeaveButton.setOnClickListener(CommunityActionClickListener(3, viewHolder, this, binding))
        binding.communityCancelButton.setOnClickListener(CommunityActionClickListener(1, viewHolder, this, binding))
        binding.communityRejectButton.setOnClickListener(CommunityActionClickListener(5, viewHolder, this, binding))
        binding.communityAcceptButton.setOnClickListener(CommunityActionClickListener(2, viewHolder, this, binding))


        return viewHolder
    }

}
