/*
 * Toggles a row of four image buttons between an expanded state, which shows the attachment,
 * camera and gallery buttons, and a collapsed state, which shows only the expand button. Clicks,
 * handleAction and restored instance state all go through animateTo. It resizes the row to the
 * target state's width and staggers per-button animations. The state is committed only when that
 * resize ends, and it is saved under a view id so it survives recreation.
 */
package com.quaranix.messenger.android.feature.channel

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.LinearLayout
import app.channel.ui.ExpandableButtonsGlobalLayoutListener
import app.chat.attachments.ViewResizeAnimation
import com.quaranix.messenger.android.feature.channel.NoOpAction
import com.quaranix.zalando.engage.android.R
import kotlinx.android.parcel.Parcelize

class ExpandableImageButtonLayout2(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
	View.OnClickListener {
	/**
	 * Non-null while a transition runs. The set is never started itself; it only marks animateTo
	 * as busy until the resize listener clears it.
	 */
	private var activeAnimation: AnimationSet? = null

	// target widths used by the resize animation of each state
	var expandedSize: Int = 0
	var collapsedSize: Int = 0

	var chooseFromGalleryClickHandler: () -> Unit =  NoOpAction.SECOND_INSTANCE
	var chooseFromFilesClickHandler: () -> Unit = NoOpAction.FIRST_INSTANCE
	var takePictureHandler : () -> Unit = NoOpAction.THIRD_INSTANCE

	/**
	 * The order expand, attachment, camera, gallery drives the stagger offsets in animateTo. The
	 * list stays empty in edit mode.
	 */
	private val buttons: MutableList<ImageButton> = mutableListOf()
 	/**
 	 * Starts expanded, so the animateTo(state) call in init does nothing.
 	 */
 	private var state: ButtonState = ButtonState.ExpandedState

	/**
	 * The 125 ms delay lets the expand button reappear halfway through a 250 ms collapse.
	 */
	private val fadeInAnimation: Animation = run {
		val a = AnimationUtils.loadAnimation(this.context, R.anim.fade_in)
		a.duration = 250
		a.startOffset = 125
		a
	}

	private val fadeOutAnimation: Animation = run {
		val a = AnimationUtils.loadAnimation(this.context, R.anim.fade_out)
		a.duration = 250
		a
	}

	init {
		LayoutInflater.from(context).inflate(R.layout.view_custom_expandable_image_button, this, true)

		if (!isInEditMode) {
			findViewById<ImageButton>(R.id.expandButton).setOnClickListener(this)
			findViewById<ImageButton>(R.id.attachmentButton).setOnClickListener(this)
			findViewById<ImageButton>(R.id.cameraButton).setOnClickListener(this)
			findViewById<ImageButton>(R.id.galleryButton).setOnClickListener(this)
			buttons += findViewById<ImageButton>(R.id.expandButton)
			buttons += findViewById<ImageButton>(R.id.attachmentButton)
			buttons += findViewById<ImageButton>(R.id.cameraButton)
			buttons += findViewById<ImageButton>(R.id.galleryButton)
			animateTo(state)

			viewTreeObserver.addOnGlobalLayoutListener(ExpandableButtonsGlobalLayoutListener(this))
		}
	}

	private fun animateTo(b: ButtonState) {
		// A tap during a running transition is dropped, not queued.
		if (state != b && activeAnimation == null) {

			val height = layoutParams.height
			val width = layoutParams.width

			val set = AnimationSet(true)
			set.duration = 250

			// resize to appropiate width
			val resize = ViewResizeAnimation(this, height, height, width, b.sizeSelector(this))
			// Keeps the height and resizes from the current layout width to the width the state
			// selects. Both sizes are 0 until assigned.
			resize.duration = 250
			set.addAnimation(resize)
			set.addAnimation(fadeInAnimation)
			set.addAnimation(fadeOutAnimation)

			resize.setAnimationListener(object : Animation.AnimationListener {
				override fun onAnimationStart(animation: Animation) {
					val expand = findViewById<ImageButton>(R.id.expandButton)
					expand.visibility = b.expandButtonVisibility
					for (button in buttons) {
						button.visibility = b.buttonVisibility
					}
				}

				// Because the state changes only here, saving state during an animation records
				// the old state.
				override fun onAnimationEnd(animation: Animation) {
					activeAnimation = null
					state = b
					for (b in buttons) {
						b.visibility = state.buttonVisibility
					}

					// Set after the loop because the expand button is also in buttons, so its own
					// visibility wins.
					val expand = findViewById<ImageButton>(R.id.expandButton)
					expand.visibility = b.expandButtonVisibility
				}

				override fun onAnimationRepeat(animation: Animation) {

				}
			})

			startAnimation(resize)

			// fade visiblity
			for ((i, button) in buttons.withIndex()) {
				val a = AnimationUtils.loadAnimation(context, b.animationRes)
				a.duration = 250
				// Expanding delays the buttons by 0, 50, 100 and 150 ms in list order. Collapsing
				// reverses this, from 150 down to 0.
				a.startOffset = if (b == ButtonState.ExpandedState) {
					(250 * i / 5).toLong()
				} else {
					(250 * (buttons.size - i - 1) / 5).toLong()
				}

				set.addAnimation(a)
				button.startAnimation(a)
			}

			// Replaces the flow animation the loop just gave the expand button.
			val expand = findViewById<ImageButton>(R.id.expandButton)
			expand.startAnimation(if (b == ButtonState.ExpandedState) fadeOutAnimation else fadeInAnimation)

			activeAnimation = set
		}
	}

	override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
		super.dispatchRestoreInstanceState(container)
		// Animates only when the saved state differs from the current one and no transition is
		// running.
		val restoredState = container?.get(R.id.channel_activity_image_buttons_state)

		val expandedState = restoredState as ButtonState
		if(state != expandedState) {
			animateTo(expandedState)
		}
	}

	override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) {
		super.dispatchSaveInstanceState(container)
		container?.append(R.id.channel_activity_image_buttons_state, state)
	}

	/**
	 * The expand button only ever expands; collapsing comes from handleAction.
	 */
	override fun onClick(view: View?) {
		val id = view?.id
		when (id) {
			R.id.expandButton -> {
				animateTo(ButtonState.ExpandedState)
			}
			R.id.attachmentButton -> {
				chooseFromFilesClickHandler()
			}
			R.id.cameraButton -> {
				takePictureHandler()
			}
			R.id.galleryButton -> {
				chooseFromGalleryClickHandler()
			}
		}
	}

	/** What the input box asks of the buttons as the message text changes. */
	enum class Action { Expand, Collapse }

	/** Animates to the state the action names, under the same rules as [animateTo]. */
	fun handleAction(action: Action) {
		animateTo(if (action == Action.Expand) ButtonState.ExpandedState else ButtonState.CollapsedState)
	}

	/**
	 * Bundles what animateTo applies: the expand button's visibility, the other buttons'
	 * visibility, the target width and the per-button animation.
	 */
	sealed class ButtonState(val expandButtonVisibility: Int,
							 val buttonVisibility: Int,
							 val sizeSelector: (v: ExpandableImageButtonLayout2) -> Int,
							 val animationRes: Int)
		: Parcelable {
		/**
		 * Parcelized so the state fits the Parcelable container of saved state.
		 */
		@Parcelize
		object ExpandedState : ButtonState(View.GONE,
			View.VISIBLE,
			sizeSelector = { it.expandedSize },
			animationRes = R.anim.flow_in_left)

		@Parcelize
		object CollapsedState: ButtonState(View.VISIBLE,
			View.INVISIBLE,
			sizeSelector = { it.collapsedSize },
			R.anim.flow_out_right)
	}
}
