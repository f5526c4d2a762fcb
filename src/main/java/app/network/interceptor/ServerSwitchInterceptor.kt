/*
 * Rewrites the first path segment of a logged-in user's request to the stored API context. The
 * rewrite happens only when that segment names an ApiContext constant, the URL is on the stored
 * domain and the segment differs from the stored value; any other request proceeds unchanged.
 */
package app.network.interceptor

import app.db.migrations.SessionPreferences
import com.quaranix.messenger.android.io.network.ApiContext
import okhttp3.Interceptor
import okhttp3.Response

class ServerSwitchInterceptor constructor(private val sharedPrefsStorage: SessionPreferences) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (sharedPrefsStorage.isLoggedIn && request.url.pathSegments.isNotEmpty()) {
            var isValidService = true
            try {
                // valueOf throws IllegalArgumentException for names that are not ApiContext
                // constants, which marks the segment as not a context prefix.
                ApiContext.valueOf(request.url.pathSegments[0])
            } catch(e: IllegalArgumentException) {
                isValidService = false
            }
            // replace the first path segment with the stored API context
            if (isValidService && request.url.isOnDomain(sharedPrefsStorage.domain) &&
                sharedPrefsStorage.apiContext != request.url.pathSegments[0]
            ) {
                val opt = request.url.newBuilder()
                // E.g. with stored context "web", /api/users becomes /web/users if "api" is an
                // ApiContext name.
                opt.setPathSegment(0, sharedPrefsStorage.apiContext)
                val newRequest = request.newBuilder().url(opt.build()).build()
                return chain.proceed(newRequest)
            }
        }

        return chain.proceed(request)
    }
}
