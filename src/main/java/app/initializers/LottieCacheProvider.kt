/*
 * Supplies Lottie's network cache directory inside the app's files dir and keeps that directory
 * bounded in size. On construction, it launches an IO coroutine on the app scope that trims the
 * directory. getCacheDir waits for that job when called off the main thread, then creates the
 * directory if needed and returns it. Trimming looks only at top-level entries, oldest first, and
 * ignores any error raised while it runs.
 */
package app.initializers

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import android.os.Looper
import appscope.AppScope
import com.airbnb.lottie.network.LottieNetworkCacheProvider
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class LottieCacheProvider @Inject constructor(
    @ApplicationContext private val context: Context,
    appScope: AppScope,
) : LottieNetworkCacheProvider {

    companion object {
        /**
         * 50 MiB is 52,428,800 bytes, and the trim target is half of that, 25 MiB.
         */
        private const val MAX_SIZE_BYTES = 50L * 1024 * 1024
        private const val TRIM_TARGET_BYTES = MAX_SIZE_BYTES / 2
    }

    // Once the cache grows past its limit, deletes the oldest entries until half of the limit is freed.
    private val job: Job = appScope.launch(Dispatchers.IO) {
        try {
            val dir = File(context.filesDir, "3t_lottie_cache")
            if (dir.exists()) {
                val totalSize = dir.walkTopDown().filter { it.isFile }.map { it.length() }.sum()
                // For example, with 60 MiB stored in entries of 10 MiB each, reaching 25 MiB takes
                // three deletions, which free 30 MiB in total.
                if (totalSize >= MAX_SIZE_BYTES) {
                    var bytesToDelete = TRIM_TARGET_BYTES
                    // listFiles returns null on failure, and in that case nothing is deleted.
                    dir.listFiles()
                        ?.asSequence()
                        ?.map { it to it.lastModified() }
                        ?.sortedBy { it.second }
                        ?.map { it.first }
                        ?.forEach { file ->
                            if (bytesToDelete <= 0) return@forEach
                            // A directory counts as one entry, sized by the recursive total of its
                            // files.
                            val size = if (file.isDirectory) {
                                file.walkTopDown().filter { it.isFile }.map { it.length() }.sum()
                            } else {
                                file.length()
                            }
                            bytesToDelete -= size
                            if (file.isDirectory) {
                                file.deleteRecursively()
                            } else {
                                file.delete()
                            }
                        }
                }
            }
        } catch (e: Throwable) {
            // Ignore cache trimming errors.
        }
    }

    override fun getCacheDir(): File {
        // Waits for the trimming to finish, but never blocks the main thread.
        if (job.isActive && Looper.myLooper() != Looper.getMainLooper()) {
            // Blocks the calling thread until the trim job completes.
            runBlocking { job.join() }
        }

        val dir = File(context.filesDir, "3t_lottie_cache")

        if (!dir.exists()) {
            dir.mkdirs()
        }

        return dir
    }
}
