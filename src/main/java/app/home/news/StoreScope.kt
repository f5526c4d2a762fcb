package app.home.news

/**
 * The owner of a Koin scope from storeModule: the String given as parameter when the scope's value
 * is first resolved lives as long as the scope.
 */
class StoreScope
