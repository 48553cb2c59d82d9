package extensions

/**
 * Adds the receiver to [collection] and returns it, so calls can be chained.
 */
fun <T> T.addTo(collection: MutableCollection<in T>): T =
    apply { collection.add(this) }
