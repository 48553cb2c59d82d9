/*
 * Deletes leftover entries in the downloads directory and logs how many regular files were
 * removed.
 */
package download

import storage.deleteChildFiles

class CleanupDownloadsJob(private val downloadManager: DownloadManagerImpl) {
    suspend fun cleanupNotCompletedDownloads() {
        var deleteCounter = 0

        // The lambda returns isFile and counts each true result, so directories are never counted.
        downloadManager.downloadsDir.deleteChildFiles { file ->
            file.isFile.also { if (it) deleteCounter++ }
        }

        downloadManager.logger.d("DownloadManager") {
            "Cleanup unused files completed, removed count: $deleteCounter"
        }
    }
}
