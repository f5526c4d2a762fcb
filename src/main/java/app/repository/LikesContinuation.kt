/*
 * Requests likes for one file, using the FILE target type and the session's user id.
 */
package app.repository

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.FileDetails

suspend fun FileDetailsRepository.getDetailLikes(details: FileDetails) =
    apiInterface.getLikes(TargetTypeEnum.FILE.value, sharedPrefsStorage.userId, listOf(details.id))
