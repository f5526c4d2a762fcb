package com.quaranix.messenger.android.feature.channel.details

import android.view.ViewGroup
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.channel.contact.BaseChannelDetailsActivity
import app.channel.contact.ChannelMemberViewHolder
import app.channel.contact.ContactSheetLauncher
import app.contact.image.ContactImageLoader
import app.db.migrations.SessionPreferences
import app.feed.model.ChannelMemberItem
import org.jetbrains.anko.AnkoContext

/**
 * The member list of a channel details screen. A tap on a member opens the contact sheet of
 * that member over [channelDetailsActivity].
 */
class ChannelMembersAdapter(
    val channelDetailsActivity: BaseChannelDetailsActivity<*>,
    private val imageLoader: ContactImageLoader,
    private val sessionPreferences: SessionPreferences
) : RecyclerView.Adapter<ChannelMemberViewHolder>() {

    /**
     * Holds the paged members; the screen submits each new page list to it.
     */
    val differ = AsyncPagedListDiffer(this, DIFF_CALLBACK)

    val currentList: PagedList<ChannelMemberItem>?
        get() = differ.currentList

    override fun getItemCount(): Int = differ.itemCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelMemberViewHolder =
        ChannelMemberViewHolder(AnkoContext.create(parent.context, this), imageLoader).also { holder ->
            val launcher = ContactSheetLauncher(holder, this)
            holder.itemView.setOnClickListener { launcher() }
        }

    override fun onBindViewHolder(holder: ChannelMemberViewHolder, position: Int) {
        holder.bind(differ.getItem(position))
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ChannelMemberItem>() {
            override fun areItemsTheSame(oldItem: ChannelMemberItem, newItem: ChannelMemberItem) =
                oldItem.member.id == newItem.member.id

            // role is not part of the data class's equals, so it is compared as well
            override fun areContentsTheSame(oldItem: ChannelMemberItem, newItem: ChannelMemberItem) =
                oldItem == newItem && oldItem.role == newItem.role
        }
    }
}
