package com.quaranix.messenger.android.io.network.rx

import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import io.reactivex.Single
import retrofit2.Response

/**
 * For Single.flatMap: the body of a successful response, or UnsuccessfulRequestException for a
 * failed response or one without a body.
 */
fun <T> flatMap(response: Response<T>): Single<T> {
    val body = response.body()
    return if (response.isSuccessful && body != null) Single.just(body) else Single.error(UnsuccessfulRequestException)
}
