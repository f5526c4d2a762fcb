/*
 * Builds a row with one toggle image button and three sub buttons that call the file, camera and
 * gallery handlers, and switches between a collapsed state that shows only the toggle and an
 * expanded state that shows only the sub buttons. Each ExpandedState object holds its
 * visibilities, a formula for the target width and a slide animation. transitionTo uses these to
 * resize the layout, fade the toggle and slide the sub buttons in staggered order, and it commits
 * the state when the resize ends. runningSet blocks a new transition until the current one
 * finishes, and the state is saved and restored through the view-state container under a fixed id.
 */
package app.channel.ui

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageButton
import app.chat.attachments.ViewResizeAnimation
import app.chat.attachments.selectableItemBackgroundBorderlessResource
import com.quaranix.zalando.engage.android.R
import org.jetbrains.anko._FrameLayout
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.internals.AnkoInternals

class ExpandableImageButtonLayout(
    context: Context,
    initialState: ExpandedState,
    val chooseFromGalleryClickHandler: () -> Unit,
    val chooseFromFilesClickHandler: () -> Unit,
    val takePictureHandler: () -> Unit
) : _FrameLayout(context) {
    /**
     * Each state holds the visibilities for the toggle and the sub buttons, a function that
     * computes the layout's target width in pixels, and the slide animation run on each sub button
     * when that state is entered; both subclasses are singletons, so states are compared by
     * identity.
     */
    sealed class ExpandedState(
        val mainButtonVisibility: Int,
        val subButtonsVisibility: Int,
        val offsetCalculator: (ExpandableImageButtonLayout) -> Int,
        val animationRes: Int
    ) : Parcelable {
        /**
         * The target width fits the toggle alone: one button plus 4 dp, e.g. 36 dp + 4 dp = 40 dp.
         */
        object CollapsedState : ExpandedState(View.VISIBLE,
            View.INVISIBLE,
            { it.buttonSize + it.context.dip(4) },
            R.anim.flow_out_right) {
            @JvmField
            val CREATOR: Parcelable.Creator<CollapsedState> = object : Parcelable.Creator<CollapsedState> {
                // Reads the single int written by writeToParcel; a zero yields null instead of the
                // singleton.
                override fun createFromParcel(source: Parcel) =
                    if (source.readInt() != 0) CollapsedState else null

                override fun newArray(size: Int): Array<CollapsedState?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Writes a nonzero marker so that createFromParcel returns the singleton.
                dest.writeInt(1)
            }
        }

        /**
         * The target width spans all sub buttons with 8 dp between neighbours, e.g. 3 × 36 dp + 8
         * dp × 2 = 124 dp.
         */
        object Expanded : ExpandedState(View.INVISIBLE,
            View.VISIBLE,
            { it.subButtons.size * it.buttonSize + it.context.dip(8) * (it.subButtons.size - 1) },
            R.anim.flow_in_left) {

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Expanded> = object : Parcelable.Creator<Expanded> {
                override fun createFromParcel(source: Parcel) =
                    if (source.readInt() != 0) Expanded else null

                override fun newArray(size: Int): Array<Expanded?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Started on the toggle when collapsing; with the 125 ms offset the toggle appears only after
     * the sub buttons have begun sliding out.
     */
    val fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in).apply {
        duration = 250
        startOffset = 125
    }
    val fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out).apply {
        duration = 250
    }

    /**
     * Non-null while a transition is running; transitionTo ignores calls until the resize listener
     * clears it.
     */
    var runningSet: AnimationSet? = null

    lateinit var mainButton: ImageButton

    /**
     * List order sets each button's stagger delay, and the Expanded width formula uses the list
     * size.
     */
    val subButtons = mutableListOf<ImageButton>()

    /**
     * Width and height of every button in pixels; it is also the slot width used for the margin
     * shifts.
     */
    val buttonSize = context.dip(36)

    var state: ExpandedState = initialState

    init {
        val imageButton = { ctx: Context -> ImageButton(ctx) }

        // The toggle flips between the two states on click and sits at the bottom start, inset by
        // half the content margin.
        mainButton = imageButton(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0)).apply {
            backgroundResource = selectableItemBackgroundBorderlessResource()
            imageResource = R.drawable.ic_attachments_minimized
            visibility = state.mainButtonVisibility
            setOnClickListener {
                if (state == ExpandedState.CollapsedState) {
                    transitionTo(ExpandedState.Expanded)
                } else {
                    transitionTo(ExpandedState.CollapsedState)
                }
            }
        }.also {
            AnkoInternals.addView(this, it)
            it.layoutParams = FrameLayout.LayoutParams(buttonSize, buttonSize).apply {
                marginStart = context.dimen(R.dimen.content_margin_half)
                gravity = Gravity.BOTTOM or Gravity.START
            }
        }

        // Collapsed positions sit to the right of the toggle: files at margin + 36 dp, then camera
        // and gallery at margin + 72 dp + 2 dp and margin + 108 dp + 2 dp.
        subButtons.add(imageButton(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0)).apply {
            backgroundResource = selectableItemBackgroundBorderlessResource()
            imageResource = R.drawable.ic_document
            visibility = state.subButtonsVisibility
            setOnClickListener { chooseFromFilesClickHandler() }
        }.also {
            AnkoInternals.addView(this, it)
            it.layoutParams = FrameLayout.LayoutParams(buttonSize, buttonSize).apply {
                marginStart = context.dimen(R.dimen.content_margin_half) + buttonSize
                topMargin = context.dip(2)
                gravity = Gravity.BOTTOM or Gravity.START
            }
        })

        subButtons.add(imageButton(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0)).apply {
            backgroundResource = selectableItemBackgroundBorderlessResource()
            imageResource = R.drawable.ic_camera
            visibility = state.subButtonsVisibility
            setOnClickListener { takePictureHandler() }
        }.also {
            AnkoInternals.addView(this, it)
            it.layoutParams = FrameLayout.LayoutParams(buttonSize, buttonSize).apply {
                marginStart =
                    context.dimen(R.dimen.content_margin_half) + buttonSize * 2 + context.dip(2)
                topMargin = context.dip(2)
                gravity = Gravity.BOTTOM or Gravity.START
            }
        })

        subButtons.add(imageButton(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0)).apply {
            backgroundResource = selectableItemBackgroundBorderlessResource()
            imageResource = R.drawable.ic_gallery
            visibility = state.subButtonsVisibility
            setOnClickListener { chooseFromGalleryClickHandler() }
        }.also {
            AnkoInternals.addView(this, it)
            it.layoutParams = FrameLayout.LayoutParams(buttonSize, buttonSize).apply {
                marginStart =
                    context.dimen(R.dimen.content_margin_half) + buttonSize * 3 + context.dip(2)
                gravity = Gravity.BOTTOM or Gravity.START
            }
        })

        // When starting expanded the main button is hidden, so the sub buttons move one slot left
        if (state == ExpandedState.Expanded) {
            // This matches the one-slot shift that transitionTo applies before expanding, so a
            // later collapse that shifts back by buttonSize returns the buttons to their collapsed
            // positions.
            subButtons.forEach {
                (it.layoutParams as FrameLayout.LayoutParams).apply {
                    marginStart -= buttonSize
                }
            }
        }

        // On every layout pass the measured width is written back as an explicit pixel width, so
        // transitionTo gets a concrete start width to animate from.
        viewTreeObserver.addOnGlobalLayoutListener {
            layoutParams.width = measuredWidth
        }
    }

    /**
     * Does nothing if newState is already current or a transition is running. Expanding moves the
     * sub buttons one slot left before animating, into the hidden toggle's slot; collapsing moves
     * them back only in onAnimationEnd.
     */
    fun transitionTo(newState: ExpandedState) {
        if (state != newState && runningSet == null) {
            if (newState == ExpandedState.Expanded) {
                shiftSubButtons(-buttonSize)
            }
            val initialHeight = layoutParams.height
            val initialWidth = layoutParams.width
            val set = AnimationSet(true).apply {
                duration = 250
            }
            // Height is passed as both start and end, so only the width animates, from its current
            // value to the new state's offsetCalculator result.
            val widthAnim = ViewResizeAnimation(
                this, initialHeight, initialHeight,
                initialWidth, newState.offsetCalculator(this)
            ).apply {
                duration = 250
            }
            set.addAnimation(widthAnim)
            set.addAnimation(fadeInAnimation)
            set.addAnimation(fadeOutAnimation)
            // Only the resize has a listener. Its start applies the new visibilities at once, and
            // its end commits the state, frees runningSet and applies them again after the
            // collapse shift.
            widthAnim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    runningSet = null
                    state = newState
                    if (newState == ExpandedState.CollapsedState) {
                        shiftSubButtons(buttonSize)
                    }
                    subButtons.forEach {
                        it.visibility = newState.subButtonsVisibility
                    }
                    mainButton.visibility = newState.mainButtonVisibility
                }

                override fun onAnimationStart(animation: Animation) {
                    mainButton.visibility = newState.mainButtonVisibility
                    subButtons.forEach {
                        it.visibility = newState.subButtonsVisibility
                    }
                }
            })
            startAnimation(widthAnim)
            for (i in subButtons.indices) {
                val button = subButtons[i]
                val animation = AnimationUtils.loadAnimation(context, newState.animationRes).apply {
                    duration = 250L
                }
                if (newState == ExpandedState.Expanded) {
                    // Expanding staggers the buttons left to right by 50 ms each (0, 50, 100 ms
                    // for three); collapsing reverses this (100, 50, 0 ms), so the last button
                    // leaves first.
                    animation.startOffset = 250L * i / 5
                } else {
                    animation.startOffset = 250L * (subButtons.size - i - 1) / 5
                }

                set.addAnimation(animation)
                button.startAnimation(animation)
            }

            mainButton.startAnimation(
                if (newState == ExpandedState.Expanded) {
                    fadeOutAnimation
                } else {
                    fadeInAnimation
                }
            )
            // The set is only kept as a running marker; each animation in it has already been
            // started on its own view.
            runningSet = set
        }
    }

    /**
     * Moves every sub button horizontally by delta pixels and requests a new layout; a negative
     * delta moves it toward the start.
     */
    private fun shiftSubButtons(delta: Int) {
        subButtons.forEach {
            (it.layoutParams as FrameLayout.LayoutParams).marginStart += delta
            it.requestLayout()
        }
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
        super.dispatchRestoreInstanceState(container)
        // Reads the state written by dispatchSaveInstanceState and animates to it when it differs
        // from the constructor's initial state.
        val newState = container?.get(R.id.channel_activity_image_buttons_state) as ExpandedState

        if (state != newState) {
            transitionTo(newState)
        }
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) {
        super.dispatchSaveInstanceState(container)
        // Stores the current singleton state under the fixed id that the restore side reads.
        container!!.append(R.id.channel_activity_image_buttons_state, state)
    }
}
