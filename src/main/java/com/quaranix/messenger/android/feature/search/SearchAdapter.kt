/*
 * Shows paged search results that mix pages and communities in one list, giving each kind its own
 * view holder. getItemViewType maps each item's itemRef to a view type constant, and
 * onCreateViewHolder builds the matching holder from one shared row layout and wires its clicks to
 * the page or community handler. onBindViewHolder passes the item to the holder's bind, which
 * stores it, so the click listener set once at creation reports whatever item the holder shows
 * now. The shared base holder fills the avatar or the initials; the two subclasses fill the title
 * and a pluralised count subtitle.
 */
package com.quaranix.messenger.android.feature.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.chat.attachments.setOnSingleClickListener
import app.communities.list.CommunityClickListener
import app.contact.image.ContactImageLoader
import app.evtaria.PageItemClickedHandler
import app.paging.BindableViewHolder
import app.paging.ItemDiffCallback
import app.search.filters.SearchableItem
import app.util.dpToPx
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.util.BasePagedListAdapter
import com.quaranix.zalando.engage.android.R

class SearchAdapter(
  lifecycleOwner: LifecycleOwner,
  private val imageLoader: ContactImageLoader,
  internal val pageItemClickedHandler: PageItemClickedHandler,
  internal val communityItemClickedHandler: CommunityClickListener
) : BasePagedListAdapter<SearchableItem, SearchAdapter.SearchResultViewHolder>(
  diffCallback, lifecycleOwner
) {
  /**
   * Both view types inflate the same layout; only the holder class and the handler receiving
   * clicks differ. The listeners read holder.adapterPosition and holder.item when the click
   * happens, not when the holder is created, so a recycled holder reports its current item.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
    val inflater =
      LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_search_result, parent, false)
    return when (viewType) {
      VIEW_TYPE_PAGE -> {
        PageResultViewHolder(
          view = inflater,
          imageLoader = imageLoader
        ).also { holder ->
          holder.view.setOnSingleClickListener {
            pageItemClickedHandler.onItemClicked(
              adapterPosition = holder.adapterPosition,
              item = holder.item
            )
          }
        }
      }
      else -> {
        CommunityResultViewHolder(
          view = inflater,
          imageLoader = imageLoader
        ).also { holder ->
          holder.view.setOnSingleClickListener {
            communityItemClickedHandler.onClick(
              adapterPosition = holder.adapterPosition,
              item = holder.item
            )
          }
        }
      }
    }
  }

  override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
    holder.bind(getItem(position))
  }

  /**
   * The stable id is the hash of the item's id, widened to Long; a null item, itemRef or id gives
   * 0.
   */
  override fun getItemId(position: Int): Long = getItem(position)?.itemRef?.id?.hashCode()?.toLong() ?: 0L

  override fun getItemViewType(position: Int): Int {
    // A null item from getItem also reaches the else branch and gets the page view type.
    return when (getItem(position)?.itemRef) {
      is Page -> VIEW_TYPE_PAGE
      is Community -> VIEW_TYPE_COMMUNITY
      // Unknown item types fall back to the page layout
      else -> VIEW_TYPE_PAGE
    }
  }

  abstract class SearchResultViewHolder(
    view: View,
    val imageLoader: ContactImageLoader
  ) : BindableViewHolder<View, SearchableItem?>(view) {
    var item: SearchableItem? = null

    /**
     * Both branches set both visibilities, because a recycled holder may still show the state from
     * its last bind. INVISIBLE rather than GONE keeps the hidden view's space, so the row does not
     * shift between the two states.
     */
    fun bindAvatarAndInitials(imageUrl: String?, pageInitials: String) {
      val imageView = view.findViewById<ImageView>(R.id.searchResultAvatar)
      val imageViewReplacementInitial = view.findViewById<TextView>(R.id.searchResultAvatarInitials)
      if (imageUrl.isNullOrBlank()) {
        imageView.visibility = View.INVISIBLE
        imageViewReplacementInitial.visibility = View.VISIBLE
        imageViewReplacementInitial.text = pageInitials
      } else {
        imageViewReplacementInitial.visibility = View.INVISIBLE
        imageView.visibility = View.VISIBLE
        // The image is cropped to fill the view and given 4dp rounded corners, converted to
        // pixels. The placeholder shows while loading and the error drawable if the load fails.
        imageLoader.loadImage(imageUrl)
          .transform(CenterCrop(), RoundedCorners(4.dpToPx()))
          .placeholder(R.drawable.ic_image_place_holder)
          .error(R.drawable.ic_error_outline)
          .into(imageView)
      }
    }
  }

  class PageResultViewHolder(
    view: View,
    imageLoader: ContactImageLoader
  ) : SearchResultViewHolder(view, imageLoader) {
    override fun bind(data: SearchableItem?) {
      item = data
      val page = data?.itemRef as Page
      bindAvatarAndInitials(
        imageUrl = page.imageUrls?.avatar,
        pageInitials = page.displayNameInitials
      )

      val nameTextView = view.findViewById<TextView>(R.id.searchResultTitle)
      nameTextView.text = page.name

      // A null count is treated as 0. The Int conversion only picks the plural form, while the
      // Long itself is the format argument; in English, 1 gives the singular form and 0 or 2 the
      // plural.
      val subscriptionCount = page.userSubscriptionsCount ?: 0L
      val subtitleTextView = view.findViewById<TextView>(R.id.searchResultSubtitle)
      subtitleTextView.text = itemView.resources.getQuantityString(
        R.plurals.page_subscribers_count,
        subscriptionCount.toInt(),
        subscriptionCount
      )
    }
  }

  class CommunityResultViewHolder(
    view: View,
    imageLoader: ContactImageLoader
  ) : SearchResultViewHolder(view, imageLoader) {
    override fun bind(data: SearchableItem?) {
      this.item = data
      val community = data?.itemRef as Community
      bindAvatarAndInitials(
        imageUrl = community.imageUrls?.avatar,
        pageInitials = community.displayNameInitials
      )

      val nameTextView = view.findViewById<TextView>(R.id.searchResultTitle)
      nameTextView.text = community.displayName

      // The same count selects the plural form and fills the number in the text.
      val memberCount = community.memberCount
      val subtitleTextView = view.findViewById<TextView>(R.id.searchResultSubtitle)
      subtitleTextView.text = itemView.resources.getQuantityString(
        R.plurals.community_members_count,
        memberCount,
        memberCount
      )
    }
  }

  companion object {
    /**
     * The diff callback overrides nothing, so it uses ItemDiffCallback's behaviour unchanged.
     */
    val diffCallback = object : ItemDiffCallback<SearchableItem>() {}

    /**
     * onCreateViewHolder matches only VIEW_TYPE_PAGE, so any other value gets a community holder.
     */
    const val VIEW_TYPE_PAGE = 0
    const val VIEW_TYPE_COMMUNITY = 1
  }
}
