/*
 * Binds a user-profile widget card. A profile model is handed to the binding as its view state,
 * and each contact field is shown together with its label only when the value is non-empty. The
 * whole detail section follows the showInfo setting. Taps open contact details, an email composer
 * or a phone dialer through an app chooser, and the avatar views are handed to the image loader.
 * Any other model shows a not-found headline, and URLs from link clicks are forwarded to the URL
 * navigator.
 */
package app.widget.holder

import app.base.Navigator
import app.base.UrlNavigator
import app.channel.contact.LinkMessageClickHandler
import app.chat.attachments.setOnSingleClickListener
import app.chat.attachments.visibleIfNotEmpty
import app.chat.attachments.visibleIfTrue
import app.contact.ContactLauncher
import app.contact.image.ContactImageLoader
import app.feature.homepage.widgets.WidgetViewHolder
import app.repository.TranslationsRepository
import app.ui.binding.AdapterItemWidgetUserProfileBinding
import app.widget.model.WidgetItem
import app.widget.model.WidgetUiModel
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.zalando.engage.android.R

class UserProfileViewHolder(
    private val binding: AdapterItemWidgetUserProfileBinding,
    private val urlNavigator: UrlNavigator,
    private val navigator: Navigator,
    private val intentHandler: ContactLauncher,
    private val imageLoader: ContactImageLoader,
    private val translationsRepository: TranslationsRepository,
) : WidgetViewHolder(binding.root), LinkMessageClickHandler {

    override fun bind(widget: WidgetItem) {
        // This cast runs before the model is checked, so even the not-found path needs
        // user-profile settings; any other settings type throws here.
        val widgetSettings = widget.settings as WidgetSettings.UserProfileWidgetSettings
        when (val model = widget.model) {
            is WidgetUiModel.UserProfileWidgetUiModel -> {
                binding.viewState = model
                binding.noContactText.visibleIfTrue(false)
                binding.contactContainer.visibleIfTrue(true)
                // showInfo toggles the whole detail section, while the lines below still hide each
                // empty field inside it.
                binding.contactDetail.visibleIfTrue(widgetSettings.showInfo)
                // Each value and its label share the same check, so a label never appears without
                // its value.
                binding.email.visibleIfNotEmpty(model.email)
                binding.emailLabel.visibleIfNotEmpty(model.email)
                binding.phone.visibleIfNotEmpty(model.mobileNumber)
                binding.phoneLabel.visibleIfNotEmpty(model.mobileNumber)
                binding.department.visibleIfNotEmpty(model.department)
                binding.departmentLabel.visibleIfNotEmpty(model.department)
                binding.externalWorkspaceMember.visibleIfTrue(model.externalWorkspaceMember)

                // A tap anywhere on the card opens contact details for the model's id.
                binding.root.setOnSingleClickListener {
                    navigator.openContactDetailsQuietly(model.id)
                }
                binding.email.setOnSingleClickListener {
                    // A null email makes the tap do nothing. The chooser title is a string
                    // resource read from the root view's resources.
                    model.email?.let {
                        intentHandler.composeEmail(it, binding.root.resources.getString(R.string.shared_choose_app))
                    }
                }
                binding.phone.setOnSingleClickListener {
                    // This works like the email tap: a null mobile number means no dial intent is
                    // sent.
                    model.mobileNumber?.let {
                        intentHandler.dialPhone(it, binding.root.resources.getString(R.string.shared_choose_app))
                    }
                }
                // The avatar, its colour and the initials go to the loader together with both the
                // image view and the initials view.
                imageLoader.displayAvatar(
                    model.avatar,
                    model.color,
                    model.displayNameInitials,
                    binding.avatarInclude.avatarImage,
                    binding.avatarInclude.initialsText
                )
            }
            else -> {
                binding.headline = translationsRepository.getString(R.string.widget_user_profile_not_found)
                binding.noContactText.visibleIfTrue(true)
                binding.contactContainer.visibleIfTrue(false)
            }
        }
    }

    /**
     * This is the link-click callback: every URL is passed straight to the URL navigator.
     */
    override fun openUrl(url: String) {
        urlNavigator.navigateFromUrl(url)
    }
}
