package app.navigation

/** The screen navigator, under the name the file details screen imports it by. */
typealias Router = app.base.Navigator
