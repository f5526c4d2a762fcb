package app.di.definitions

/**
 * The builder comes from the container; ArticleFragment gets the resolving scope itself.
 */
val routerConfigurationDefinition: SingleDefinition<v2.b.a.e> = {
    val routerBuilder: v2.b.a.e.a = get()
    routerBuilder.a(ArticleFragment(this)).build()
}
