/*
 * Displays a chat message holding an attachment and its image preview, inflated into the bubble
 * supplied by LinearMessagingBaseMessageView. Setting attachment sizes the image area, and
 * fileTransferStatus is passed on to the info view. Setting previewStatus switches between a
 * spinner over a placeholder, nothing, or a failure hint. Setting preview shows the finished
 * drawable. buildCornerTransform gives an image transformation whose corners match the bubble's.
 * Set attachment before previewStatus, because the FAILED case reads attachment.isGif to decide
 * whether to show the hint.
 */
package app.chat.attachments

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.sync.FileTransferManager.TransferState
import app.ui.binding.AttachmentWithPreviewMessageViewBinding
import app.util.dpToPx
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.views.AttachmentInfoView
import com.quaranix.messenger.android.views.RoundedGradientDrawable
import com.quaranix.zalando.engage.android.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Message view showing an attachment together with its image preview.
 */
@SuppressLint("ViewConstructor")
class AttachmentMessageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    onAvatarClicked: Consumer = NoOpActionHandler,
    onLinkClicked: Consumer = NoOpTextHandler,
    private val onGifPreviewClicked: (Attachment, AttachmentMessageView) -> Unit = AttachmentNoOpClick
) : LinearMessagingBaseMessageView(
    context,
    onAvatarClicked = onAvatarClicked,
    onLinkClicked = onLinkClicked
) {

    /**
     * Hides any old failure hint and hands the attachment to the info view. It then sets the image
     * height from the aspect ratio, taking 70% of the screen width as the base. For example, a
     * 1080px wide screen gives 756px, and a 1000x500 attachment (ratio 2) gives 378px. That value
     * is then clamped between 48.dpToPx() and 480.dpToPx().
     */
    var attachment: Attachment = Attachment.EMPTY
        set(value) {
            previewFailedHint.setGone()
            attachmentInfo.attachment = value

            val width = value.width
            val height = value.height
            if (width != null && height != null) {
                // the height follows the aspect ratio at 70% of the screen width,
                // kept between 48dp and 480dp
                val screenWidthPx = context.screenWidthPx * .7
                val aspectRatio = width.toFloat() / height
                val targetHeightPx = (screenWidthPx / aspectRatio).toInt()
                val maxHeightPx = 480.dpToPx()
                val minHeightPx = 48.dpToPx()

                binding.attachmentImage.layoutParams.let {
                    it.height = targetHeightPx.coerceIn(minHeightPx..maxHeightPx)
                }
            } else {
                // fallback height when the size of the attachment is unknown
                binding.attachmentImage.layoutParams.height = 230.dpToPx()
            }

            // The backing field changes only here, so code above that reads attachment still sees
            // the previous value.
            field = value
        }

    /**
     * Stores the value and forwards it to the info view, which shows the transfer state.
     */
    var fileTransferStatus: TransferState =
        TransferState.Unknown
        set(value) {
            binding.attachmentInfo.fileTransferStatus = value
            field = value
        }

    /**
     * PROCESSING shows the placeholder and a spinner turning once per second without end. Both
     * other states stop the spinner and drop its transient state. Only FAILED can show the hint,
     * and never for a GIF.
     */
    var previewStatus: AttachmentPreviewStatus = AttachmentPreviewStatus.PROCESSING
        set(value) {
            when (value) {
                AttachmentPreviewStatus.PROCESSING -> {
                    previewFailedHint.setGone()

                    preview = placeHolder
                    previewProgress.apply {
                        visibility = View.VISIBLE
                        // Transient state asks the framework to keep this view while the animation
                        // runs.
                        setHasTransientState(true)
                        startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                            duration = 1000L
                            repeatCount = Animation.INFINITE
                        })
                    }
                }
                // no preview available
                AttachmentPreviewStatus.NOT_AVAILABLE -> {
                    previewFailedHint.setGone()
                    previewProgress.apply {
                        setHasTransientState(false)

                        visibility = View.GONE
                        clearAnimation()
                    }
                }
                // the preview could not be created
                AttachmentPreviewStatus.FAILED -> {
                    if (!attachment.isGif) previewFailedHint.setVisible()
                    previewProgress.apply {
                        setHasTransientState(false)

                        visibility = View.GONE
                        clearAnimation()
                    }
                }
            }.also {}
            field = value
        }
    /**
     * The image is set in a posted task, so the field already holds the new drawable before it
     * appears on screen.
     */
    var preview: Drawable? = null
        set(value) {
            post { attachmentImage.setImageDrawable(value) }
            field = value
        }

    /**
     * Rounds the image corners like the message bubble; the bottom corners only if [includeBottom] is set.
     */
    override fun buildCornerTransform(includeBottom: Boolean): Transformation<Bitmap> = with(messageBubble.background as RoundedGradientDrawable) {
        // The radii are floats and are cut to whole pixels by toInt, with no margin.
        val (rTL, rTR) = topLeftRadius to topRightRadius

        // CenterCrop runs first, so the corners are cut from the cropped bitmap. The cast above
        // throws if the bubble background is not a RoundedGradientDrawable.
        MultiTransformation(
            mutableListOf<Transformation<Bitmap>>(
                CenterCrop(),
                RoundedCornersTransformation(rTL.toInt(), 0, RoundedCornersTransformation.CornerType.TOP_LEFT),
                RoundedCornersTransformation(rTR.toInt(), 0, RoundedCornersTransformation.CornerType.TOP_RIGHT)
            ).apply {
                if (includeBottom) {
                    val (rBL, rBR) = with(messageBubble.background as RoundedGradientDrawable) { bottomLeftRadius to bottomRightRadius }
                    add(RoundedCornersTransformation(rBL.toInt(), 0, RoundedCornersTransformation.CornerType.BOTTOM_LEFT))
                    add(RoundedCornersTransformation(rBR.toInt(), 0, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT))
                }
            }
        )
    }

    /**
     * Set once in init from the binding. These references are the views the setters above act on.
     */
    var attachmentImage: ImageView
    var gifPlayButton: View
    var attachmentInfo: AttachmentInfoView

    /**
     * Shows an analog to the ProgressBar describing that something happened but we could not show the preview.
     */
    var previewFailedHint: TextView

    /**
     * Spinner shown while the preview is processing.
     */
    var previewProgress: ProgressBar

    /**
     * Placeholder shown while the preview is processing.
     */
    private val placeHolder: RoundedGradientDrawable
        get() = createPlaceHolder(
            alignment,
            cornerRadiusSmall,
            cornerRadiusBig,
            backgroundColor = R.color.n50,
            isPlaceholder = true
        )

    /**
     * Inflated with messageBubble as parent and attached to it, so the layout's views live inside
     * the bubble.
     */
    private val binding: AttachmentWithPreviewMessageViewBinding

    init {
        /**
         * Inflating compiler generated binding
         * followed by collecting the places to put the content
         */
        binding = AttachmentWithPreviewMessageViewBinding.inflate(
            LayoutInflater.from(context),
            messageBubble,
            true
        )

        /**
         * caching the access to the attached views
         */
        attachmentImage = binding.attachmentImage
        gifPlayButton = binding.gifPlayButton
        previewFailedHint = binding.previewFailedHint
        previewProgress = binding.previewProgress
        attachmentInfo = binding.attachmentInfo

        /**
         * clicks on the gif play button go to onGifPreviewClicked
         */
        gifPlayButton.setOnClickListener { onGifPreviewClicked(this.attachment, this) }
    }
}
