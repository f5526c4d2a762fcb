package app.base

/** The screen's [Navigator] (kept in pageCache; the property navigator is a ContactLauncher). */
fun BaseScreen.getNavigator(): Navigator = pageCache
