/*
 * Builds a message-entry bar in code with the Anko layout DSL: a hidden row with a microphone icon
 * and a timer, an attachment menu, and a rounded text container holding the input field, a cancel
 * label and the send and record buttons. Each edit from the input's watcher, and each change to
 * attachmentsAvailable, goes through onTextChanged. That method resizes the field and its hint at
 * once. After a 50 ms debounce on the main dispatcher, it reports the text, toggles the send
 * button and, when a preference flag allows, swaps the send and record buttons. Content committed
 * by the keyboard and button taps are forwarded to the constructor's callbacks.
 */
package app.chat.attachments

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.Editable
import android.text.InputType.TYPE_CLASS_TEXT
import android.text.InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE
import android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
import android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
import android.text.InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE
import android.text.TextWatcher
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Chronometer
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.inputmethod.InputConnectionCompat
import app.channel.ui.ExpandableImageButtonLayout
import app.messenger.util.animateTint
import timber.log.Timber
import app.base.FeatureFlags
import com.quaranix.messenger.android.views.EditTextWithCommitContent
import com.quaranix.zalando.engage.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.*
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.noties.markwon.editor.MarkwonEditor
import io.noties.markwon.editor.MarkwonEditorTextWatcher
import java.util.concurrent.Executors

/**
 * onMessageTextChanged is only called from a coroutine launched in scope on Dispatchers.Main, so
 * cancelling scope drops any pending debounced update and stops further text reports.
 */
class ChatBoxView(
        context: Context,
        private val sendButtonClickHandler: (message: Message, hasAttachments: Boolean) -> Unit,
        private val startRecordingClickHandler: () -> Unit,
        private val stopRecordingClickHandler: (Boolean) -> Unit,
        private val onMessageTextChanged: (message: String) -> Unit,
        private val chooseFromGalleryClickHandler: () -> Unit,
        private val chooseFromFilesClickHandler: () -> Unit,
        private val chooseFileFromKeyboardHandler: (Uri) -> Unit,
        private val takePictureHandler: () -> Unit,
        private val scope: CoroutineScope
) : _LinearLayout(context), KoinComponent {

    /**
     * The chat box of the chat screen, with its callbacks named after what the screen hands in.
     */
    constructor(
            context: Context,
            mainScope: CoroutineScope,
            messageClickedRef: (message: Message, hasAttachments: Boolean) -> Unit,
            onRecordPermission: () -> Unit,
            onRecordingToggled: (Boolean) -> Unit,
            draftModel: (message: String) -> Unit,
            onPickDocument: () -> Unit,
            onPickMedia: () -> Unit,
            onUploadMediaSelected: (Uri) -> Unit,
            onTakePictureUpload: () -> Unit
    ) : this(
            context,
            sendButtonClickHandler = messageClickedRef,
            startRecordingClickHandler = onRecordPermission,
            stopRecordingClickHandler = onRecordingToggled,
            onMessageTextChanged = draftModel,
            chooseFromGalleryClickHandler = onPickMedia,
            chooseFromFilesClickHandler = onPickDocument,
            chooseFileFromKeyboardHandler = onUploadMediaSelected,
            takePictureHandler = onTakePictureUpload,
            scope = mainScope
    )
    /**
     * Permission to read the content URI is requested before the URI is passed to
     * chooseFileFromKeyboardHandler. Returning true tells the input connection the content was
     * handled. Any Throwable from the request or the handler is logged and turned into false
     * instead of propagating.
     */
    private val commitContentListener = InputConnectionCompat.OnCommitContentListener { inputContentInfo, _, _ ->
        try {
            inputContentInfo.requestPermission()
            val uri = inputContentInfo.contentUri
            chooseFileFromKeyboardHandler(uri)
            true
        } catch (e: Throwable) {
            Timber.w(e)
            false
        }
    }

    /**
     * The send button only ever builds a TextMessage, carrying the field's text as it was just
     * before the field is cleared.
     */
    sealed class Message {
        data class TextMessage(val text: String) : Message()
    }

    /**
     * These views are assigned inside the init block's DSL calls, so members that touch them, such
     * as the chatPartnerName setter or updateHint, must not run before init finishes.
     */
    lateinit var messageInputView: EditText
    lateinit var startRecordingButton: ImageButton
    lateinit var sendButton: ImageButton
    lateinit var voiceSendButton: ImageButton
    lateinit var cancelRecordingText: TextView
    lateinit var recordingTimer: Chronometer
    lateinit var micButton: ImageButton
    val actionsContainer: LinearLayout
    val attachMenu: ExpandableImageButtonLayout
    /**
     * Setting the name re-derives the hint from the current input, so a new name shows at once
     * while the field is blank and has no visible effect while it holds text.
     */
    var chatPartnerName: String = ""
        set(value) {
            field = value
            updateHint(messageInputView.text.toString())
        }
    private var message: String = ""
    /**
     * Each new change cancels this job before launching a replacement, so at most one debounced
     * update is waiting at a time.
     */
    var updateJob: Job? = null

    private val markwonEditor: MarkwonEditor by inject()
    private val featureManager: FeatureFlags by inject()

    /**
     * Acts only when the requested state differs from the button's current isEnabled, so repeated
     * calls with the same value start no animation. The enabled flag and background are changed
     * inside the block handed to animateTint: enabling moves the tint to the action colour and
     * restores the borderless ripple, while disabling moves back to grey and clears the
     * background.
     */
    private fun setSendButtonState(isEnabled: Boolean) {
        if (isEnabled && !sendButton.isEnabled) {
            animateTint(sendButton, R.color.n75, R.color.action_color, 130) {
                sendButton.isEnabled = true
                sendButton.setBackgroundResource(selectableItemBackgroundBorderlessResource())
            }
        } else if (!isEnabled && sendButton.isEnabled) {
            animateTint(sendButton, R.color.action_color, R.color.n75, 130) {
                sendButton.isEnabled = false
                sendButton.setBackgroundResource(0)
            }
        }
    }

    /**
     * Reruns onTextChanged with the current text, so an attachment alone, with a blank field,
     * still enables the send button and, when recording is on, shows it in place of the record
     * button.
     */
    var attachmentsAvailable: Boolean = false
        set(value) {
            field = value
            onTextChanged(messageInputView.text.toString())
        }

    /**
     * Line count and hint change immediately, but everything in the launched block waits 50 ms.
     * Example: typing "h" and then "hi" within 50 ms cancels the first job during its delay, so
     * onMessageTextChanged receives only "hi".
     */
    fun onTextChanged(it: String) {
        updateMaxLines(it)

        updateJob?.cancel()
        updateJob = scope.launch(Dispatchers.Main) {
            // Debounce quick successive text changes
            delay(50)
            onMessageTextChanged(it)
            setSendButtonState(it.isNotBlank() || attachmentsAvailable)

            // The flag is read on every debounced change with a default of false. When it is
            // false, the send and record buttons keep whatever visibility they already had.
            val recordingEnabled: Boolean = featureManager.getPrefs().prefs.getBoolean("engage_voice_messaging_enabled", false).get()

            if (recordingEnabled) {
                if (it.isNotBlank() || attachmentsAvailable) {
                    startRecordingButton.visibility = View.GONE
                    sendButton.visibility = View.VISIBLE
                } else {
                    startRecordingButton.visibility = View.VISIBLE
                    sendButton.visibility = View.GONE
                }
            }


            // Longer text collapses the attachment menu: 16 characters collapse it, while 15 or
            // fewer expand it again, so deleting text reopens it.
            if (it.length > 15) {
                attachMenu.transitionTo(ExpandableImageButtonLayout.ExpandedState.CollapsedState)
            } else {
                attachMenu.transitionTo(ExpandableImageButtonLayout.ExpandedState.Expanded)
            }
        }
    }

    /**
     * Picks one of three hints: none while the text is non-blank, the generic comment hint when no
     * partner name is set, or the formatted hint containing the partner name when one is.
     */
    fun updateHint(it: String) {
        if (!it.isBlank()) {
            messageInputView.hint = ""
            return
        }

        if (chatPartnerName.isBlank()) {
            messageInputView.setHint(R.string.shared_write_comment)
            return
        }

        messageInputView.hint = context.getString(R.string.shared_message_to_format, chatPartnerName)
    }

    /**
     * A blank field is held to one line with an end ellipsis, so a long hint is cut off. Once
     * there is text, the field grows up to five lines with no ellipsis. The hint is also refreshed
     * here, which is why every onTextChanged call updates the hint synchronously.
     */
    fun updateMaxLines(it: String) {
        messageInputView.maxLines = if (it.isBlank()) 1 else 5
        messageInputView.ellipsize = if (it.isBlank()) TextUtils.TruncateAt.END else null

        updateHint(it)
    }

    /**
     * Children are added in layout order: first the recording row, which starts hidden, then the
     * attachment menu, then the rounded text container.
     */
    init {
        gravity = Gravity.CENTER_HORIZONTAL
        backgroundColorResource = R.color.background_white
        setPadding(dip(8), dip(8), dip(8), dip(8))

        actionsContainer = linearLayout {
            visibility = View.GONE

            imageButton {
                micButton = this
                backgroundResource = selectableItemBackgroundBorderlessResource()
                imageResource = R.drawable.ic_recording_microphone
            }.lparams(wrapContent, wrapContent) {
                rightMargin = dip(8)
            }
            chronometer() {
                recordingTimer = this
                textColorResource = R.color.n200
                gravity = Gravity.CENTER_VERTICAL
            }.lparams(wrapContent, dip(36)) {
                rightMargin = dip(16)
            }
        }.lparams(wrapContent, dip(36)) {
            marginStart = dip(16)
            gravity = Gravity.CENTER_VERTICAL
        }

        // message is still empty at this point, so the menu starts in the Expanded state.
        attachMenu = expandableImageButtonLayout(
                initialState = if (message.isEmpty()) ExpandableImageButtonLayout.ExpandedState.Expanded else ExpandableImageButtonLayout.ExpandedState.CollapsedState,
                onChooseFromGalleryClicked = {
                    chooseFromGalleryClickHandler()
                },
                onChooseFromFileClicked = {
                    chooseFromFilesClickHandler()
                },
                onTakePictureClicked = {
                    takePictureHandler()
                }
        ).lparams(wrapContent, dip(36)) {
            gravity = Gravity.BOTTOM or Gravity.START
            bottomMargin = dip(7)
        }

        linearLayout {
            id = R.id.chat_box_text_container
            // The corner radius of 19dp is half of the 38dp minimum height, so the short ends of
            // the container are fully rounded.
            background = GradientDrawable().apply {
                setShape(GradientDrawable.RECTANGLE)
                setCornerRadius(dip(19f).toFloat())
                setColor(resources.getColor(R.color.n35, null))
            }

            messageInputView = customEditText {
                id = R.id.chat_box_message_view
                // Hands the commit-content listener to the custom edit text, so content inserted
                // from the keyboard reaches chooseFileFromKeyboardHandler.
                this.commitContentListener = this@ChatBoxView.commitContentListener
                backgroundResource = android.R.color.transparent
                setHint(R.string.shared_write_comment)
                setTextAppearance(R.style.TextAppearance_Coyo_Default)
                typeface = regularFont
                textSize = px2sp(dimen(R.dimen.message_text_size))

                // Multi-line long-message input with sentence capitalization and autocomplete. The
                // number of visible lines is limited separately by updateMaxLines.
                inputType = TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_LONG_MESSAGE or TYPE_TEXT_FLAG_CAP_SENTENCES or TYPE_TEXT_FLAG_AUTO_COMPLETE or TYPE_TEXT_FLAG_MULTI_LINE
                minHeight = dip(40)
                gravity = Gravity.CENTER_VERTICAL
                setPadding(paddingLeft, dip(8), paddingRight, paddingBottom)
                // Only onTextChanged is used. It forwards the full new text to the view's
                // onTextChanged on every edit, including the setText calls from the send button
                // and setMessage.
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(markwonEditor: Editable?) {
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        onTextChanged(s.toString())
                    }

                })
                // A second watcher in which Markwon renders markdown styling on a background pool
                // and then applies it to this field, so formatting follows typing without blocking
                // input.
                addTextChangedListener(MarkwonEditorTextWatcher.withPreRender(
                        markwonEditor,
                        Executors.newCachedThreadPool(),
                        this
                ))

            }.lparams(wrapContent, wrapContent) {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                weight = 1f
                marginStart = dip(12)
            }

            // Tapping this label calls stopRecordingClickHandler with true, while the voice send
            // button passes false. Nothing in this view changes the label's visibility.
            cancelRecordingText = textView {
                visibility = View.GONE
                gravity = Gravity.CENTER_HORIZONTAL
                text = resources.getString(R.string.messaging_voice_message_cancel)
                setTextAppearance(R.style.TextAppearance_Coyo_Default)
                typeface = bold
                textAlignment = TEXT_ALIGNMENT_CENTER
                textSize = px2sp(dimen(R.dimen.message_text_size))
                textColorResource = R.color.r400

                setOnClickListener {
                    stopRecordingClickHandler(true)
                }
            }.lparams(matchParent, wrapContent) {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                weight = 1f
            }
            // Called only after messageInputView is assigned, since updateHint reads it. With
            // chatPartnerName still blank, this sets one line and the generic hint.
            updateMaxLines("")

            linearLayout {
                // Starts visible but disabled, and becomes enabled only through setSendButtonState
                // once there is text or an attachment.
                sendButton = imageButton {
                    id = R.id.chat_box_send_button
                    isEnabled = false
                    backgroundResource = selectableItemBackgroundBorderlessResource()
                    setOnClickListener {
                        // The text is captured before the field is cleared. Clearing fires the
                        // watcher, so a debounced update with empty text follows, which disables
                        // the button again unless attachments are still available.
                        val messageText = messageInputView.text.toString()
                        messageInputView.setText("")
                        sendButtonClickHandler(Message.TextMessage(messageText), attachmentsAvailable)
                    }
                    setImageResource(R.drawable.ic_send)
                }.lparams(dip(28), dip(28))

                // Hidden at start, and shown by onTextChanged only when the voice messaging
                // preference is on and there is neither text nor an attachment.
                startRecordingButton = imageButton {
                    visibility = View.GONE
                    id = R.id.chat_box_record_button
                    isEnabled = true
                    backgroundResource = selectableItemBackgroundBorderlessResource()
                    setOnClickListener {
                        startRecordingClickHandler()
                    }
                    setImageResource(R.drawable.ic_microphone)

                }.lparams(dip(36), dip(36)) {
                    gravity = Gravity.CENTER_VERTICAL
                }


                // Also starts hidden, and no code in this view shows it. Tapping it passes false
                // to stopRecordingClickHandler.
                voiceSendButton = imageButton {
                    setOnClickListener {
                        stopRecordingClickHandler(false)
                    }
                    visibility = View.GONE
                    id = R.id.chat_box_record_button
                    isEnabled = true
                    backgroundResource = selectableItemBackgroundBorderlessResource()
                    setImageResource(R.drawable.ic_send)
                }.lparams(dip(36), dip(36)) {
                    gravity = Gravity.CENTER_VERTICAL
                }
            }.lparams(wrapContent, dip(32)) {
                gravity = Gravity.BOTTOM or Gravity.END
                setMargins(dip(4), dip(4), dip(4), dip(4))
                marginEnd = dip(6)
                bottomMargin = dip(3)
            }

        }.lparams(matchParent, wrapContent) {
            // Applies to the chat box itself, not to the layout params
            minimumHeight = dip(38)
            marginEnd = dimen(R.dimen.content_margin_half)
            marginStart = dimen(R.dimen.content_margin_half)
            gravity = Gravity.CENTER_VERTICAL
        }
    }

    fun getMessage() = message

    /**
     * Replacing the text runs the watchers just as typing does, so the hint, line limit, send
     * state and draft callback all update to match.
     */
    fun setMessage(value: String) {
        messageInputView.setText(value)
    }
}
