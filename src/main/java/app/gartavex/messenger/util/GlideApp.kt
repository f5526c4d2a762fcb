package app.gartavex.messenger.util

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * The names Glide's annotation processor would generate for an app module. The app has no
 * AppGlideModule, so the generated request manager is Glide's own RequestManager.
 */
typealias GlideRequests = RequestManager

object GlideApp {
    @JvmStatic
    fun with(context: Context): GlideRequests = Glide.with(context)
}
