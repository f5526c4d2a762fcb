package app.logout

object LogoutKoinModule {

    /**
     * Built once, on first access to this object, from StringQualifierDefinition.
     */
    val koinModule = v2.c.a0.a.D(false, false, StringQualifierDefinition, 3)
}
