package app.repository

/** The news screen's scope names its likes repository LikesInteractor. */
typealias LikesInteractor = LikesRepository
