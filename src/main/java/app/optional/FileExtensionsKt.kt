/*
 * Replaces whatever is at the path with a fresh empty file or an empty directory tree.
 */
package app.optional

import java.io.File

fun File.deleteAndCreateFile() {
    this.delete()
    this.createNewFile()
}

fun File.deleteRecursivelyAndCreateDir() {
    this.deleteRecursively()
    this.mkdirs()
}
