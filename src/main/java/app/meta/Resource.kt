/*
 * Describes where an image lives: a drawable id, a filesystem path or an asset path; only File
 * checks the disk in exists().
 */
package app.meta

sealed class Resource {

    abstract fun exists(): Boolean

    data class Drawable(val resId: Int) : Resource() {
        override fun exists(): Boolean = true
    }

    data class File(val path: String) : Resource() {
        override fun exists(): Boolean {
            return java.io.File(path).exists()
        }
    }

    data class Asset(val path: String) : Resource() {
        override fun exists(): Boolean = true
    }

}
