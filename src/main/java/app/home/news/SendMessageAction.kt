/*
 * Sends a comment typed on the comments screen and closes the keyboard.
 */
package app.home.news

import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.views.InputBox
import com.quaranix.zalando.engage.android.R
import app.chat.attachments.hideKeyboard
import kotlinx.coroutines.launch

class SendMessageAction(internal val fragment: CommentsFragment) : (String, Boolean) -> Unit {

  override fun invoke(message: String, pushNotificationEnabled: Boolean) {
    // The send job is launched in the view model's scope and not awaited, so the keyboard is
    // hidden right away while sending continues in the background.
    fragment.viewModel.launch { CommentSendJob(fragment.viewModel, message, SetFlagAction(this@SendMessageAction)).send() }
    val inputBox = fragment.requireView().findViewById<InputBox>(R.id.inputBox)
    inputBox.hideKeyboard()
  }
}
