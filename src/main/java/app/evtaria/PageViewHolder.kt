package app.evtaria

import android.view.View
import app.client.android.common.databinding.AdapterItemPageBinding
import app.client.android.common.feature.pagesubscription.OnActionClickPage
import app.contact.image.ContactImageLoader
import app.paging.BindableViewHolder
import app.repository.TranslationsRepository
import com.quaranix.zalando.engage.android.R

/**
 * One row of the pages list: avatar or initials, name, subscriber count and the subscription
 * button, whose caption follows the page's subscription state.
 */
class PageViewHolder(
    val binding: AdapterItemPageBinding,
    private val imageLoader: ContactImageLoader,
    val onActionClickPage: OnActionClickPage,
    private val translationsRepository: TranslationsRepository
) : BindableViewHolder<View, PageItem?>(binding.root) {

    /** The item last bound; null while the row shows a placeholder. */
    var item: PageItem? = null
        private set

    private val subscribeButtonText = translationsRepository.observe(R.string.page_subscribe_button)
    private val unsubscribeButtonText = translationsRepository.observe(R.string.page_unsubscribe_button)
    private val autoSubscribedButtonText = translationsRepository.observe(R.string.page_auto_subscribed_button)

    override fun bind(item: PageItem?) {
        this.item = item
        val page = item?.page ?: return

        imageLoader.displayPersonAvatar(
            page.imageUrls?.avatar,
            page.displayNameInitials,
            page.color,
            binding.pageImageView,
            binding.pageImageReplacementInitial
        )
        binding.pageTitleView.text = page.name

        val subscribers = page.userSubscriptionsCount ?: 0L
        binding.setSubtitleData(
            translationsRepository.observePlural(
                R.plurals.page_subscribers_count,
                subscribers.toInt(),
                subscribers
            )
        )

        // Auto-subscribed pages can't be left, so their button does nothing.
        binding.setTitleData(
            when {
                page.autoSubscribe -> autoSubscribedButtonText
                page.subscribed -> unsubscribeButtonText
                else -> subscribeButtonText
            }
        )
        binding.pageItemButton.isEnabled = !page.autoSubscribe
        binding.pageItemButton.setOnClickListener { onActionClickPage.onSubscriptionActionClicked(page) }
    }
}
