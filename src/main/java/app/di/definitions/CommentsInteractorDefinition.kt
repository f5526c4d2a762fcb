/*
 * Assembles CommentsInteractor from the API, the comment sync repository, the error handler and
 * the session preferences.
 */
package app.di.definitions

import app.db.migrations.SessionPreferences
import app.contact.sync.CommentSyncRepository
import app.network.interactors.CommentsInteractor
import app.ui.error.ErrorStateHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface

/**
 * These arguments are positional, so each get call's type must line up with the constructor
 * parameter at the same position.
 */
val commentsInteractorDefinition: SingleDefinition<CommentsInteractor> = {
    CommentsInteractor(
        get<CoyoApiInterface>(),
        get<CommentSyncRepository>(),
        get<ErrorStateHandler>(),
        get<SessionPreferences>()
    )
}
