/*
 * Makes Glide fetch every GlideUrl as an InputStream through the OkHttp client that Koin provides
 * under the "TokenHttpClient" qualifier. The client is looked up lazily and is first resolved when
 * Glide calls registerComponents, so that Koin definition must exist by then.
 */
package com.quaranix.messenger.android.di.application

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import java.io.InputStream

/**
 * Glide bindings that load [GlideUrl]s through the http client qualified as "TokenHttpClient".
 */
@GlideModule
class GlideConfig : AppGlideModule(), KoinComponent {

    private val httpClient: Lazy<OkHttpClient> = inject(named("TokenHttpClient"))

    @Suppress("EXPERIMENTAL_API_USAGE")
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // replace drops Glide's default loaders for the GlideUrl to InputStream pair, so URL loads
        // go only through this client.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(httpClient.value))
    }
}
