package com.quaranix.messenger.android.io.network.exceptions

import com.quaranix.messenger.android.io.model.receive.ForbiddenErrorResponse

/**
 * A 403 response whose error code is USER_BLOCKED; [errorResponse] tells for how long.
 */
class UserBlockedException(val errorResponse: ForbiddenErrorResponse?) : RuntimeException("User blocked")
