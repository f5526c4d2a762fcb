package app.sync

import com.quaranix.messenger.android.io.model.receive.TokenResponse
import retrofit2.Response

/**
 * Marks a refresh answered with neither 2xx nor 4xx; the response is taken but not kept.
 */
class TokenRefreshUnexpectedResponse(refreshResponse: Response<TokenResponse>) : TokenRefreshResult()
