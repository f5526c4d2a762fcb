package app.chat.ui.transition

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.TransitionFactory

/**
 * Cross-fade between the placeholder and the loaded drawable, with Glide's default duration.
 */
class FadeTransitionFactory : TransitionFactory<Drawable> by DrawableCrossFadeFactory.Builder().build()
