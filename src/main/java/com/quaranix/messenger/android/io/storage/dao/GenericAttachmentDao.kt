package com.quaranix.messenger.android.io.storage.dao

import app.persistence.dao.AttachmentDao

/** The attachment table's DAO, as the file transfers use it. */
typealias GenericAttachmentDao = AttachmentDao
