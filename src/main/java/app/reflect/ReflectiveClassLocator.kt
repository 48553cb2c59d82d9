/*
 * Loads the named class with Class.forName; any thrown Exception yields false.
 */
package app.reflect

class ReflectiveClassLocator : ClassLocator {
    override fun locate(className: String): Boolean {
        return try {
            Class.forName(className)
            true
        } catch (exception: Exception) {
            false
        }
    }
}
