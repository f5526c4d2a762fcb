package app.repository

import app.network.interactors.PageRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface

/**
 * Only holds the three dependencies and declares no members.
 */
class AttachmentRepositoryProvider(
    internal val coyoApiInterface: CoyoApiInterface,
    private val pageRepository: PageRepository,
    private val communityRepository: CommunityRepository
)
