package app.persistence.dao

import app.feed.model.PermissionsEntity

/** Permissions of items, by item id. */
abstract class PageAppDao : BaseDao<PermissionsEntity>()
