/*
 * A chat message view that shows text inside the base class's messageBubble through an inflated
 * binding. Setting messageText fills and linkifies the text view, sends link taps to onLinkClicked
 * and turns long presses into a long click on the whole view. Setting alignment chooses the bubble
 * background and the text colors, with one choice for LEFT and another for every other alignment.
 * setDrawableStart tints an icon by the same rule, and findCachedView keeps view lookups by id.
 */
package app.chat.attachments

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.chat.ui.state.Alignment
import app.ui.binding.MessagingTextMessageViewBinding
import app.util.dpToPx
import com.quaranix.zalando.engage.android.R
import com.google.android.material.textview.MaterialTextView
import me.saket.bettermovementmethod.BetterLinkMovementMethod

class TextMessageView(context: Context, attrs: AttributeSet? = null, onAvatarClicked: (ContactId) -> Unit = {}, onLinkClicked: (String) -> Unit = {}) :
    MessagingBaseMessageView<MaterialTextView>(context, onAvatarClicked = onAvatarClicked, onLinkClicked = onLinkClicked) {

    // Inflated straight into messageBubble. The base constructor has already run at this point, so
    // messageBubble exists.
    var binding = MessagingTextMessageViewBinding.inflate(LayoutInflater.from(context), messageBubble, true)

    var messageText: CharSequence = ""
        @SuppressLint("ClickableViewAccessibility")
        set(value) {
            binding.messageText.run {
                // An empty value only hides the text view, so it takes no space. field still
                // records the empty value.
                if (value.isNotEmpty()) {
                    text = value

                    // 15 = all link types
                    val linker = BetterLinkMovementMethod.linkify(15, this)
                    // Long presses on plain text and on links both go to this view's
                    // performLongClick, so the message reacts as one unit.
                    setOnLongClickListener { this@TextMessageView.performLongClick() }
                    linker.setOnLinkLongClickListener(TextLinkLongClickListener(this))
                    linker.setOnLinkClickListener { _, url ->
                        onLinkClicked(url)
                        // Returning true marks the click as consumed, so the movement method does
                        // no default handling of the URL.
                        true
                    }
                    visibility = VISIBLE
                } else {
                    visibility = GONE
                }
            }
            field = value
        }

    override var alignment: Alignment
        get() = super.alignment
        set(value) {
            super.alignment = value
            // The drawable also depends on isFirstInGroup and isLastInGroup as they are right now,
            // so set those before alignment to get the right bubble shape.
            val backgroundColor = if (value == Alignment.LEFT) R.color.other_message_bubble_background_color else R.color.me_message_bubble_background_color
            messageBubble.background = getBackgroundDrawable(value, isFirstInGroup, isLastInGroup, backgroundColor)
            // Reads alignment back through the getter, which already returns the value stored in
            // super just above.
            setTextColor(alignment)
        }

    private fun setTextColor(alignment: Alignment) {
        val textColor = if (alignment == Alignment.LEFT) R.color.n400 else R.color.white
        val colorInt = ContextCompat.getColor(context, textColor)
        binding.messageText.run {
            setTextColor(colorInt)
            // darken light colors, lighten dark ones
            val hsv = FloatArray(3)
            Color.colorToHSV(colorInt, hsv)
            // Only brightness changes; hue and saturation stay. Example: white has value 1.0 and
            // becomes 0.4. A value of 0.2 becomes (1 - 0.2) × 0.4 + 0.2 = 0.52, and exactly 0.5
            // takes the else branch and becomes 0.7.
            hsv[2] = if (hsv[2] > 0.5f) hsv[2] * 0.4f else (1 - hsv[2]) * 0.4f + hsv[2]
            highlightColor = Color.HSVToColor(hsv)
            setLinkTextColor(colorInt)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, after super. The message view fills the parent width while the
        // text keeps only the width of its content.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        binding.messageText.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun setDrawableStart(resId: Int) {
        binding.messageText.run {
            setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
            compoundDrawablePadding = 4.dpToPx()

            // The tint follows the alignment at call time, so call this after alignment is set.
            val tintColor = if (alignment == Alignment.LEFT) R.color.n200 else R.color.white
            compoundDrawables.forEach { drawable ->
                drawable?.apply {
                    // All four compound drawable slots are walked, and the safe call skips the
                    // empty ones.
                    colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, tintColor), PorterDuff.Mode.SRC_ATOP)
                    mutate()
                }
            }
        }
    }



    // Consumes link long presses and forwards them to the text view's own long click, which the
    // messageText setter routes on to this message view.
    class TextLinkLongClickListener(val textView: MaterialTextView) : BetterLinkMovementMethod.OnLinkLongClickListener {
        override fun onLongClick(view: TextView?, link: String?): Boolean {
            textView.performLongClick()
            return true
        }
    }

    // increase performance by searching UI views efficiently
    private val viewCache: HashMap<Int, View> by lazy { hashMapOf() }

    // Only non-null results are cached. A cached view keeps being returned even if it later leaves
    // the hierarchy.
    override fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    companion object
}
