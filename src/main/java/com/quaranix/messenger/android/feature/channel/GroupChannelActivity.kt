/*
 * Extends the chat screen for group channels. It adds seven options menu entries keyed by
 * ChannelMenuAction ids, and onPrepareOptionsMenu shows only one entry of each mute/unmute and
 * pin/unpin pair. A selected id is mapped back to an action that opens a screen, shows a dialog or
 * calls the view model. A mute toggle updates isSharedChannel and invalidates the menu so the pair
 * is re-evaluated. applyChannelState fills the title and fits as many contact names as the
 * subtitle's pixel width allows.
 */
package com.quaranix.messenger.android.feature.channel

import android.content.Intent
import android.graphics.Rect
import android.view.Menu
import android.view.MenuItem
import app.channel.ChannelWithContactsModel
import app.channel.ui.ChannelMenuAction
import app.channel.ui.ContactNamesFormatter
import app.channel.ui.MessageChannelActivity
import app.channel.ui.PinChannelCoroutine
import app.channel.ui.UnpinChannelCoroutine
import app.chat.attachments.addMenuItemWithDefaults
import app.chat.attachments.buildMenu
import app.chat.attachments.hideKeyboard
import app.util.toast
import com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity
import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity
import com.quaranix.zalando.engage.android.R
import org.koin.android.ext.android.getKoin
import timber.log.Timber
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import kotlinx.coroutines.launch
import io.reactivex.functions.Consumer

class GroupChannelActivity : MessageChannelActivity() {

	/**
	 * Resolved from Koin on first use in applyChannelState, then cached.
	 */
	private val viewModelLazy : Lazy<ContactNamesFormatter> =
		lazy(SYNCHRONIZED) { getKoin().get(ContactNamesFormatter::class, null, null) }

	/**
	 * Opens the same group details screen as the GROUP_DETAILS entry, with the channel id under
	 * the key channelId.
	 */
	override fun onAttachmentAction() {
		val nav = navigator
		val intent = Intent(nav.activity, ChannelGroupDetailsActivity::class.java)
		intent.putExtra("channelId", channelId)
		nav.activity.startActivity(intent)
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {

		// All entries are added here; the visibility of the mute and pin pairs is decided later in
		// onPrepareOptionsMenu.
		buildMenu(menu) {
			addMenuItemWithDefaults(ChannelMenuAction.toInt(ChannelMenuAction.GROUP_DETAILS), R.string.messaging_channel_details)
			addMenuItemWithDefaults(ChannelMenuAction.toInt(ChannelMenuAction.CHANNEL_MEDIA), R.string.messaging_channel_media)
			addMenuItemWithDefaults(ChannelMenuAction.toInt(ChannelMenuAction.LEAVE_CONVERSATION), R.string.shared_leave)
			addMenuItemWithDefaults(ChannelMenuAction.toInt(ChannelMenuAction.MUTE_CHANNEL), R.string.messaging_channel_mute)
			addMenuItemWithDefaults(ChannelMenuAction.toInt(ChannelMenuAction.UNMUTE_CHANNEL), R.string.messaging_channel_unmute)
			addMenuItemWithDefaults(ChannelMenuAction.toInt(ChannelMenuAction.PIN_CHANNEL), R.string.messaging_channel_pin)
			addMenuItemWithDefaults(ChannelMenuAction.toInt(ChannelMenuAction.UNPIN_CHANNEL), R.string.messaging_channel_unpin)
		}

		return super.onCreateOptionsMenu(menu)
	}

	override fun onOptionsItemSelected(origItem: MenuItem): Boolean {
		try {
			// An IllegalArgumentException from this lookup or from any branch is caught below, and
			// the item goes to the superclass instead.
			when (ChannelMenuAction.mapper.fromInt(origItem.itemId)) {
				ChannelMenuAction.GROUP_DETAILS -> {
					val nav = navigator
					val intent = Intent(nav.activity, ChannelGroupDetailsActivity::class.java)
					intent.putExtra("channelId", channelId)
					nav.activity.startActivity(intent)
				}
				ChannelMenuAction.LEAVE_CONVERSATION -> {
					showLeaveOrArchiveDialog(true)
				}
				// Both entries run the same toggle; the returned muted flag picks the toast.
				ChannelMenuAction.MUTE_CHANNEL , ChannelMenuAction.UNMUTE_CHANNEL -> {
					hideKeyboard(binding.rootView)
					viewModel.toggleMute()
						.subscribe({
							toastContext.toast(if(it.muted == true) R.string.messaging_channel_muted else R.string.messaging_channel_unmuted)
							// The menu follows the chat's new state, not the one of its first load.
							isSharedChannel = it.muted == true
							// Reruns onPrepareOptionsMenu, swapping the visible mute and unmute
							// entries.
							invalidateOptionsMenu()
						}, ErrorLogger)
				}
				ChannelMenuAction.PIN_CHANNEL -> {
					val vm = viewModel
					// Launched with the view model as scope and not awaited; nothing here
					// refreshes the menu afterwards.
					vm.launch(block = PinChannelCoroutine(vm, null))
				}
				ChannelMenuAction.UNPIN_CHANNEL -> {
					val vm = viewModel
					vm.launch(block = UnpinChannelCoroutine(vm, null))
				}
				ChannelMenuAction.CHANNEL_MEDIA -> {
					hideKeyboard(binding.rootView)
					val nav = navigator
					val intent = Intent(nav.activity, ChannelAttachmentsActivity::class.java)
					intent.putExtra("channelId", channelId)
					nav.activity.startActivity(intent)
				}
			}
			return true
		} catch (e: IllegalArgumentException) {
			return super.onOptionsItemSelected(origItem)
		}
	}

	/**
	 * Returns true without calling super. With canAttachFiles true, isSharedChannel false shows
	 * mute and true shows unmute; with it false, neither shows. Pin and unpin follow isRestricted
	 * and canRecordVoice the same way.
	 */
	override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
		menu?.let { m ->
			m.findItem(ChannelMenuAction.toInt(ChannelMenuAction.MUTE_CHANNEL)).isVisible = !isSharedChannel && viewModel.canAttachFiles()
			m.findItem(ChannelMenuAction.toInt(ChannelMenuAction.UNMUTE_CHANNEL)).isVisible = isSharedChannel && viewModel.canAttachFiles()
			m.findItem(ChannelMenuAction.toInt(ChannelMenuAction.PIN_CHANNEL)).isVisible = !isRestricted && viewModel.canRecordVoice()
			m.findItem(ChannelMenuAction.toInt(ChannelMenuAction.UNPIN_CHANNEL)).isVisible = isRestricted && viewModel.canRecordVoice()
		}
		return true
	}

	override fun applyChannelState(channelWithContacts: ChannelWithContactsModel) {
		super.applyChannelState(channelWithContacts)

		val title = channelWithContacts.channel.name
		binding.titleView.text = title
		// A null name gives the chat box an empty partner name.
		binding.chatBox.chatPartnerName = title ?: ""

		val contacts = channelWithContacts.channelContacts
		val subTitleView = binding.subTitleView
		val formatter = viewModelLazy.value
		// The view's current width, which is 0 before it has been laid out.
		val width = binding.subTitleView.width
		val paint = binding.subTitleView.paint
		var subTitle = ""
		if (contacts.isNotEmpty()) {
			// longest prefix of the contacts whose formatted text still fits into the subtitle
			val candidates = (0 until contacts.size).map { contacts.subList(0, it + 1) }
			// Checks the longest prefix first. For contacts A, B, C it tries [A, B, C], then [A,
			// B], then [A], and takes the first whose measured text width is at most the view
			// width.
			val fitting = candidates.reversed().firstOrNull {
				val text = formatter.format(it, contacts)
				val bounds = Rect()
				paint.getTextBounds(text, 0, text.length, bounds)
				bounds.right - bounds.left <= width
			}
			// If no prefix fits, the first contact alone is used. With no contacts the subtitle is
			// empty.
			subTitle = formatter.format(fitting ?: listOf(contacts[0]), contacts)
		}
		subTitleView.text = subTitle
	}

	/** The context the menu's toasts are shown in. */
	private val toastContext: android.content.Context
		get() = this

	/**
	 * Error handler for the mute subscription: it logs a warning, with no toast or menu change.
	 */
	object ErrorLogger : Consumer<Throwable> {
		override fun accept(throwable: Throwable) {
			Timber.w(throwable)
		}
	}
}
