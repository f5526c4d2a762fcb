package app.sync

import com.quaranix.messenger.android.io.model.receive.TokenResponse
import retrofit2.Response

/**
 * Marks a successful refresh; the response is taken but not kept.
 */
class TokenRefreshSuccess(refreshResponse: Response<TokenResponse>) : TokenRefreshResult()
