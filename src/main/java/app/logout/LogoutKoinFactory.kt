package app.logout

import d3.d.c.m.Scope

/**
 * Ignores both the scope and the parameters; every call returns the same value.
 */
object LogoutKoinFactory : (Scope, d3.d.c.j.a) -> String {
    override fun invoke(s: Scope, p: d3.d.c.j.a): String {
        return ""
    }
}
