/*
 * Renders the manager's file-to-holders map as a text report, with each file followed by its
 * holders joined with commas.
 */
package app.media

class HolderStats(private val manager: MediaFileCacheManager) : () -> String {
    override fun invoke(): String {
        val statBuilder = StringBuilder("Holder stat:")
        // Reads the map under the manager's lock, so writers that also take this lock cannot
        // change it while the report is built.
        synchronized(manager.lock) {
            if (manager.mediaFileHolderMap.isEmpty()) {
                statBuilder.append("\n No active holds")
            } else {
                manager.mediaFileHolderMap.forEach { (file, holders) ->
                    statBuilder.append("\nFile: $file\nHolders: [${holders.joinToString(", ")}]")
                }
            }
        }
        return statBuilder.toString()
    }
}
