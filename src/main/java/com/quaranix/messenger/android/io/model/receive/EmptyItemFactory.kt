/*
 * Builds a placeholder TimelineItemResponse with every field blank: empty strings, zero
 * timestamps, false flags, no recipients, type OTHER, and null share, permissions and comments.
 * The object is itself a no-argument function, so it can be handed straight to lazy as an
 * initializer.
 */
package com.quaranix.messenger.android.io.model.receive

import com.quaranix.messenger.android.io.persistence.data.TimelineData

/**
 * Singleton factory for creating an empty [TimelineItemResponse] object.
 */
internal object EmptyItemFactory : () -> TimelineItemResponse {
    /**
     * Each call returns a new instance; attachments, previews and subscription info keep their
     * constructor defaults of null, and the like count starts at zero.
     */
    override fun invoke() = TimelineItemResponse(
        id = "",
        author = SenderItemResponse(
            id = "",
            slug = "",
            created = 0L,
            modified = 0L,
            displayName = "",
            displayNameInitials = "",
            color = "",
            public = false,
            imageUrls = ImageUrls("", ""),
            typeName = "",
            externalWorkspaceMember = false
        ),
        recipients = emptyList(),
        typeName = "",
        itemType = TimelineItemType.OTHER,
        created = 0L,
        modified = 0L,
        data = TimelineData(),
        stickyExpiry = 0L,
        restricted = false,
        unread = false,
        parentPublic = false,
        reportThresholdExceeded = false,
        relevantShare = null,
        permissions = null,
        commentsResponse = null,
    )
}
