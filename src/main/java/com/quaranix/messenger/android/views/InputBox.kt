/*
 * A compound message-compose view that inflates its own layout and, outside the layout editor,
 * attaches a commit-content listener, two text watchers (one pre-rendering markdown) and the
 * attachment button handlers to its children. onChanged, given the current text, adjusts the
 * field's line limit and hint at once. After a 50 ms debounce on the main-thread scope, it reports
 * the text, sets the send button and expands or collapses the buttons. The send button needs
 * non-blank text and no upload running, so setUploadingAttachments re-runs onChanged. Detaching
 * cancels pending work and installs a fresh job so the view can be reattached.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.chat.attachments.InputBoxContentListener
import app.chat.attachments.InputBoxTextWatcher
import app.chat.attachments.NoOpStringBoolHandler
import app.chat.attachments.NoOpStringHandler
import app.chat.attachments.regular
import app.chat.attachments.selectableItemBackgroundBorderlessResource
import app.messenger.util.animateTint
import app.ui.InputBoxListener
import androidx.core.view.inputmethod.InputConnectionCompat
import com.quaranix.messenger.android.feature.channel.ExpandableImageButtonLayout2
import com.quaranix.messenger.android.views.InputBoxCallbackInvoker
import com.quaranix.zalando.engage.android.R
import kotlin.coroutines.CoroutineContext
import kotlinx.android.synthetic.main.view_custom_input_box.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.util.concurrent.Executors
import io.noties.markwon.Markwon
import io.noties.markwon.editor.MarkwonEditor
import io.noties.markwon.editor.MarkwonEditorTextWatcher

class InputBox : LinearLayout, View.OnClickListener, CoroutineScope, KoinComponent {
    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling the rest; it is a var
     * because onDetachedFromWindow swaps in a new one.
     */
    private var scopeJob = SupervisorJob()
    /**
     * Every coroutine launched here runs on the main thread, so it may touch views directly, and
     * it ends when scopeJob is cancelled.
     */
    override val coroutineContext: CoroutineContext
        get() = scopeJob + Dispatchers.Main
    /**
     * Looked up in Koin on first access only; SYNCHRONIZED makes concurrent first reads share one
     * instance.
     */
    private val markwonLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<Markwon>()
    }
    private val markwonEditorLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<MarkwonEditor>()
    }

    /**
     * Assigned only outside edit mode, so reading it in the layout preview would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var inputCommitContentListener: InputConnectionCompat.OnCommitContentListener

    /**
     * Keeps the pending debounced work from onChanged so the next change can cancel it.
     */
    private var textChangeJob: Job? = null
    private var uploadingAttachments = false

    /**
     * These no-op defaults mean callers need not set the handlers before text changes or a send.
     */
    var onMessageTextChanged: (String) -> Unit = NoOpStringHandler
    var sendButtonClickHandler: (message: String, hasAttachments: Boolean) -> Unit =
        NoOpStringBoolHandler

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var onInputBoxListener: InputBoxListener? = null

    private var message = ""
    private var _chatPartnerName = ""
    var chatPartnerName: String
        get() = _chatPartnerName
        set(value) {
            _chatPartnerName = value
            updateHint(value)
        }
    private val markwonEditor: MarkwonEditor
        get() = markwonEditorLazy
    val markwon: Markwon
        get() = markwonLazy

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_custom_input_box, this, true)
        // isInEditMode is true in the IDE layout preview, where Koin lookups and listener wiring
        // are skipped.
        if (!isInEditMode) {
            inputCommitContentListener = InputBoxContentListener(this)
            sendButton.setOnClickListener(this)
            // Starting disabled matters because setSendButtonState only animates when the
            // requested state differs from isEnabled.
            sendButton.isEnabled = false

            messageInputView.commitContentListener = inputCommitContentListener

            messageInputView.addTextChangedListener(InputBoxTextWatcher(this))
            // withPreRender renders markdown on the given executor and then applies it to
            // messageInputView; each InputBox creates its own cached thread pool.
            messageInputView.addTextChangedListener(
                MarkwonEditorTextWatcher.withPreRender(
                    markwonEditor,
                    Executors.newCachedThreadPool(),
                    messageInputView
                )
            )
            messageInputView.setTypeface(messageInputView.regular())
            buttonLayout.chooseFromFilesClickHandler = InputBoxCallbackInvoker(0, this)
            buttonLayout.chooseFromGalleryClickHandler = InputBoxCallbackInvoker(1, this)
            buttonLayout.takePictureHandler = InputBoxCallbackInvoker(2, this)
        }
        message = ""
        _chatPartnerName = ""
    }

    /**
     * isEnabled only flips in onFinishAnimation, after the 130 ms tint, so until then the next
     * call still compares against the old value.
     */
    private fun setSendButtonState(enabled: Boolean) {
        when {
            enabled && !sendButton.isEnabled -> animateTint(
                sendButton, R.color.n75, R.color.action_color, 130, onFinishAnimation =
                {
                    sendButton.isEnabled = true
                    sendButton.background =
                        context.getDrawable(selectableItemBackgroundBorderlessResource())
                }
            )
            !enabled && sendButton.isEnabled -> animateTint(
                sendButton, R.color.action_color, R.color.n75, 130, onFinishAnimation =
                {
                    sendButton.isEnabled = false
                    sendButton.background =
                        context.getDrawable(selectableItemBackgroundBorderlessResource())
                }
            )
        }
    }

    fun onChanged(text: String) {
        messageInputView.apply {
            // Blank or whitespace-only text keeps the field on one line and ellipsized, so the
            // hint is truncated; any other text allows up to five lines without truncation.
            maxLines = if (text.isBlank()) 1 else 5
            ellipsize = if (text.isBlank()) TextUtils.TruncateAt.END else null
        }
        updateHint(text)
        // Debounce: only the last change within 50 ms reaches the callbacks, so typing "a" then
        // "ab" 20 ms apart delivers only "ab".
        textChangeJob?.cancel()
        textChangeJob = launch {
            delay(50L)
            onMessageTextChanged.invoke(text)
            // For example, "  " with no upload keeps the button disabled, and "hi" during an
            // upload also keeps it disabled.
            setSendButtonState(text.isNotBlank() && !uploadingAttachments)
            // length counts every character, including spaces: 15 characters collapse the buttons
            // and 16 expand them.
            if (text.length > 15) {
                buttonLayout.handleAction(ExpandableImageButtonLayout2.Action.Expand)
            } else {
                buttonLayout.handleAction(ExpandableImageButtonLayout2.Action.Collapse)
            }
        }

    }

    /**
     * Any non-blank text clears the hint; blank text shows the generic prompt, or the
     * name-formatted prompt when chatPartnerName is not blank.
     */
    fun updateHint(messageText: String) {
        if (messageText.isBlank()) {
            if (chatPartnerName.isBlank()) {
                messageInputView.hint = context.getString(R.string.shared_write_comment)
            } else {
                messageInputView.hint =
                    context.getString(R.string.shared_message_to_format, chatPartnerName)
            }
        } else messageInputView.hint = ""
    }

    fun getMessage() = message

    /**
     * setText notifies the registered text watchers, just as typing does.
     */
    fun setMessage(message: String) {
        this.messageInputView.setText(message)
    }

    fun getUploadingAttachments() = uploadingAttachments

    /**
     * onChanged runs again with the current text so the send button reflects the new flag, after
     * the usual 50 ms delay.
     */
    fun setUploadingAttachments(isUploading: Boolean) {
        uploadingAttachments = isUploading
        onChanged(messageInputView.text.toString())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sendButton -> {
                // The text is read before clearing, because setText("") notifies the watchers
                // again with an empty string.
                val message = messageInputView.text.toString()
                messageInputView.setText("")
                sendButtonClickHandler.invoke(message, uploadingAttachments)
            }
        }
    }

    /**
     * Cancelling stops any pending debounced work, and a cancelled job cannot parent new
     * coroutines, so a fresh SupervisorJob lets launch work after reattaching.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scopeJob.cancel()
        scopeJob = SupervisorJob()
    }
}
