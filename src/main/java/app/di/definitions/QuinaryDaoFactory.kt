package app.di.definitions

import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import d3.d.c.j.a
import d3.d.c.m.b_2

object QuinaryDaoFactory : Function2<b_2, a, Any> {
    override fun invoke(s: b_2, p: a): Any {
        // Hands out the draft DAO from CoyoDatabase and ignores p.
        return s.c<CoyoDatabase>(CoyoDatabase::class, null, null).getDraftDao()
    }
}
