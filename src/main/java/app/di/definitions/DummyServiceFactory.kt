package app.di.definitions

import app.repository.LikeRefreshState
import d3.d.c.j.a
import d3.d.c.m.b_2

/**
 * Makes a new LikeRefreshState on every call, with no dependencies from the scope.
 */
object DummyServiceFactory : (b_2, a) -> LikeRefreshState {
    override operator fun invoke(scope: b_2, parameters: a) = LikeRefreshState()
}
