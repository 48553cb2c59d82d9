/*
 * Gives two ways to put the current starter-pack flag under the key starterPackOnScreen. Both
 * mutate the map and return that same map.
 */
package app.badge

fun MutableMap<String, Any>.withStarterPackParam(observer: StarterPackObserver): MutableMap<String, Any> {
    put("starterPackOnScreen", observer.starterPackOnScreen)
    return this
}

/**
 * When no map is passed, a new empty one is created.
 */
fun StarterPackObserver.withStarterPackParam(sourceParams: MutableMap<String, Any> = mutableMapOf()): MutableMap<String, Any> {
    sourceParams["starterPackOnScreen"] = starterPackOnScreen
    return sourceParams
}
