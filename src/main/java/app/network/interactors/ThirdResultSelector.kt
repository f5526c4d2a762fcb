/*
 * Combines three parallel responses by ignoring the first two and returning only the third.
 */
package app.network.interactors

import io.reactivex.functions.Function3
import retrofit2.Response

object ThirdResultSelector : Function3<Response<*>, Response<*>, Response<*>, Response<*>> {
    override fun apply(t1: Response<*>, t2: Response<*>, t3: Response<*>): Response<*> {
        return t3
    }
}
