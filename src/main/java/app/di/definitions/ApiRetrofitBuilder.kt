package app.di.definitions

import com.squareup.moshi.Moshi
import io.reactivex.Scheduler
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The Retrofit setup shared by CoyoApiInterface and OnboardApiInterface; callers add the client.
 * Requests go to the placeholder host that HostRewriteInterceptor points at the domain stored in
 * SessionPreferences when each request is sent, so a domain typed later needs no new Retrofit.
 */
object ApiRetrofitBuilder {
    const val PLACEHOLDER_BASE_URL = "https://dev.host.example/"

    fun provideBaseRetrofitBuilder(moshi: Moshi, scheduler: Scheduler): Retrofit.Builder =
        Retrofit.Builder()
            .baseUrl(PLACEHOLDER_BASE_URL)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(scheduler))
}
