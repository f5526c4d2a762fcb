package app.di.definitions

object DebugLogTree : b3.t0.a.b_2 {
    override fun a(message: String) {
        // Passes each message unchanged to f3.a.a.d.a.
        f3.a.a.d.a(message)
    }
}
