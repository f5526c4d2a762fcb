package app.home.contacts

import androidx.lifecycle.LiveData
import app.persistence.dao.UnreadCountDao
import java.util.concurrent.Executor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class PagedListFactory {

    fun create(receiver: Scope, parameters: DefinitionParameters): LiveData<*> {
        // The current time is read once here, so this LiveData keeps that cutoff for as long as it
        // lives.
        val dataSourceFactory = receiver.get<UnreadCountDao>()
            .pagedByCommunity(System.currentTimeMillis())
            .b(PageMapper.instance)
        // Page size 20, prefetch 20, placeholders on, initial load 60, no size limit
        val config = t2.u.k.e(20, 20, true, 60, Int.MAX_VALUE)
        val executor = receiver.get<Executor>(named("DbExecutor"))
        return t2.u.g(executor, null, dataSourceFactory, config, t2.c.a.a.a.b, executor, null).b
    }

    companion object {

        val instance = PagedListFactory()
    }
}
