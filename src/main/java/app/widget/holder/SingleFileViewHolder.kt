/*
 * Binds one single-file widget card from a widget item. When the model is a single-file model, it
 * fills in the title, the type icon, a dot-separated details line and the optional sender, and
 * wires taps to file details and the sender target. Any other model shows a translated not-found
 * headline and swaps which container is visible. Each branch sets the headline and both container
 * visibilities, so a bind replaces whatever the previous bind left on these views.
 */
package app.widget.holder

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import androidx.core.view.isGone
import app.attachment.AttachmentTypes
import app.fileDetails.File
import app.base.Navigator
import app.base.UrlNavigator
import app.gartavex.messenger.util.fileIconResDefaults
import app.contact.ContactLauncher
import app.contact.image.ContactImageLoader
import app.feature.homepage.widgets.WidgetViewHolder
import app.repository.TranslationsRepository
import app.chat.attachments.visibleIfNotEmpty
import app.chat.attachments.visibleIfTrue
import app.ui.binding.SingleFileBinding
import app.widget.model.WidgetItem
import app.widget.model.WidgetUiModel
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.zalando.engage.android.R
import java.text.SimpleDateFormat
import java.util.Locale

class SingleFileViewHolder(
    private val binding: SingleFileBinding,
    urlNavigator: UrlNavigator,
    private val navigator: Navigator,
    intentHandler: ContactLauncher,
    imageLoader: ContactImageLoader,
    private val translationsRepository: TranslationsRepository,
) : WidgetViewHolder(binding.root) {

    override fun bind(widget: WidgetItem) {
        when (val model = widget.model) {
            is WidgetUiModel.SingleFileWidgetUiModel -> {
                // The settings must match the model: any other settings type makes this `as` cast
                // throw. The cast sits inside this branch, so the not-found path never touches it.
                val widgetSettings = widget.settings as WidgetSettings.SingleFileWidgetSettings
                binding.apply {
                    // Clearing the headline removes a not-found text that an earlier bind through
                    // the else branch may have set.
                    headline = null
                    noContactText.visibleIfTrue(false)
                    contactContainer.visibleIfTrue(true)
                    root.setOnClickListener {
                        // The File is built from the model's ids. The sender id is null when the
                        // model has no sender, and the fourth argument is passed as null by
                        // position.
                        navigator.openFileDetails(
                            file = File(
                                id = model.id,
                                parentId = model.parentId,
                                senderId = model.sender?.id,
                                null
                            )
                        )
                    }

                    // A custom title from the settings wins over the file name. With no title set,
                    // a model named "report.pdf" shows "report.pdf".
                    fileItemTitle.text = widgetSettings.title ?: model.displayName
                    // The type comes from the display name's extension, not from the custom title,
                    // so renaming the card never changes its icon or type label.
                    val attachmentType = AttachmentTypes.getAttachmentTypeByExtension(model.displayName)
                    fileIcon.setImageResource(attachmentType.fileIconResDefaults())

                    // Matched by position in the AttachmentType enum
                    val detailsContent = mutableListOf(
                        when (attachmentType?.ordinal) {
                            // A null type, or any ordinal not listed here such as 4, falls to the
                            // unknown label. The list always starts with one entry, so the joined
                            // text is never empty.
                            0 -> root.resources.getString(R.string.file_type_name_powerpoint)
                            1 -> root.resources.getString(R.string.file_type_name_excel)
                            2 -> root.resources.getString(R.string.file_type_name_word)
                            3 -> root.resources.getString(R.string.file_type_name_pdf)
                            5 -> root.resources.getString(R.string.file_type_name_image)
                            6 -> root.resources.getString(R.string.file_type_name_video)
                            17 -> root.resources.getString(R.string.file_type_name_text)
                            else -> root.resources.getString(R.string.file_type_name_unknown)
                        }
                    )
                    // When shown, the date follows the type name. It is formatted with a new
                    // formatter on each bind, as abbreviated month, two-digit day, year and
                    // 12-hour time with an AM/PM marker, in the device's default locale.
                    if (!widgetSettings.hideDate) {
                        detailsContent.add(
                            SimpleDateFormat("MMM dd, yyyy, hh:mm a", Locale.getDefault())
                                .format(model.fileDate)
                        )
                    }

                    // Even when the sender is not hidden, the row disappears if the author name is
                    // empty. A tap does nothing when the model has no sender.
                    if (!widgetSettings.hideSender) {
                        fileOrigin.text = model.authorName
                        fileOrigin.visibleIfNotEmpty(model.authorName)
                        fileOrigin.setOnClickListener {
                            model.sender?.let {
                                navigator.openSenderTarget(it)
                            }
                        }
                    } else {
                        fileOrigin.isGone = true
                    }

                    // Entries are joined with the localized dot padded by spaces. A single entry
                    // yields just the type name with no separator, while two give "type · date".
                    val detailsText = detailsContent
                        .joinToString(
                            separator = " ${root.resources.getString(R.string.dot)} "
                        ) { it }

                    val spannableString = SpannableString(detailsText)
                    fileItemDetails.apply {
                        text = spannableString
                        movementMethod = LinkMovementMethod.getInstance()
                    }
                }
            }
            else -> {
                // This fallback covers every model that is not a single-file model, including a
                // missing one.
                binding.headline = translationsRepository.getString(R.string.widget_single_file_not_found)
                binding.noContactText.visibleIfTrue(true)
                binding.contactContainer.visibleIfTrue(false)
            }
        }
    }
}
