package app.persistence.dao

import app.feed.model.FileUpload

/** The DAO of the pending file uploads (CoyoDatabase.getUserDao), by the name its users give it. */
typealias FileUploadDao = ListQueryDao

/** Every pending upload. */
suspend fun ListQueryDao.getAll(): List<FileUpload> = loadAll()
