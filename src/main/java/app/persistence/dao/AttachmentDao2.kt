package app.persistence.dao

import com.quaranix.messenger.android.io.persistence.data.Attachment

abstract class AttachmentDao2 : BaseDao<Attachment?>() {
    /**
     * Takes the name before the id, the reverse of FileDetailsDao.findByIdAndName.
     */
    abstract suspend fun countByNameAndId(name: String?, id: String?): Int
}
