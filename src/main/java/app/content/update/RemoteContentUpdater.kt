/*
 * Downloads a zipped level pack from a URL taken from remote config, unpacks it, and merges its
 * regular, TLE and pool levels into the local stores. update() runs the whole path on the IO
 * dispatcher: it clears the stored ETag when the regular season count changed, then downloadPack()
 * makes a conditional request using the saved URL, request time and ETag prefs. The unpacked
 * directory is then processed and deleted. Separately, isUrlChanged() emits Unit for the first
 * remote content URL value and for each later distinct value.
 */
package app.content.update

import analytics.events.trackEtagFailed
import app.analytics.AnalyticsTracker
import app.chest.getSeason
import app.data.LevelRepository
import app.difficulty.LevelSchemeLoader
import app.file.FileManager
import pool.LevelPool
import app.levelfile.LevelFileInfo
import app.levelfile.LevelFileParser
import app.levels.Season
import logging.ErrorLogger
import app.prefs.GamePrefs
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import com.jalralix.threetiles.tle.data.TleType
import java.io.File
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext
import kotlin.io.deleteRecursively
import okhttp3.OkHttpClient
import okhttp3.Request

class RemoteContentUpdater @Inject constructor(
    private val httpClient: OkHttpClient,
    private val generalPrefs: GamePrefs,
    private val fileTool: FileManager,
    private val levelRepository: LevelRepository,
    private val levelPool: LevelPool,
    levelSchemeLoader: LevelSchemeLoader,
    levelFileNameParser: LevelFileParser,
    internal val remoteConfig: RemoteConfig,
    private val analytics: AnalyticsTracker
) : BaseLevelUpdater(levelSchemeLoader, levelFileNameParser) {

    override suspend fun update() {
        withContext(Dispatchers.IO) {
            try {
                // Runs before the download so that a changed season count sends an empty
                // If-None-Match in this same call and also bypasses the one-hour skip.
                resetEtagIfRequired()
                downloadPack()?.let { root ->
                    val referencesDir = File(root, "Levels")
                    updateRegularLevels(referencesDir)
                    updateTleLevels(referencesDir)
                    updatePoolLevels(referencesDir)
                    // Deletion happens only after all three merges succeed; if a merge throws, the
                    // directory stays and the catch below clears the ETag.
                    root.deleteRecursively()
                }
            } catch (exception: CancellationException) {
                // Cancellation is rethrown so the coroutine stops, instead of being caught by the
                // Throwable branch, which would also wipe the ETag.
                throw exception
            } catch (exception: Throwable) {
                // Failures are otherwise ignored; the stored ETag is cleared so the next call
                // downloads the full pack again.
                generalPrefs.remoteContentEtag.set("")
            }
        }
    }

    private suspend fun downloadPack(): File? {
        val requestTimePref = generalPrefs.remoteContentRequestTime
        val urlPref = generalPrefs.remoteContentUrl
        val etagPref = generalPrefs.remoteContentEtag
        val currentTime = System.currentTimeMillis()
        // Remote config is read on the Main dispatcher; a null result means no download is made
        // and null is returned.
        val contentUrl = withContext(Dispatchers.Main) {
            remoteConfig.getStringIfReadyOrNull(RemoteConfigKey.ContentUrl)
        }
        // Example: same URL, last request 1,800,000 ms ago and a stored ETag all keep the skip; at
        // 3,600,000 ms or more, or with an empty ETag, the request goes out.
        val levelsEtag = etagPref.get()
        // Skip the download when the same URL was requested less than an hour ago and an ETag is known
        return if (contentUrl != null &&
            ((urlPref.get() != contentUrl) || (currentTime - requestTimePref.get()) >= 3_600_000L || levelsEtag.isEmpty())
        ) {
            ErrorLogger.tag("RemoteContentUpdater").d("Download content")
            val request = Request.Builder()
                .url(contentUrl)
                .addHeader("If-None-Match", levelsEtag)
                .addHeader("Cache-Control", "no-store")
                .build()
            // This is a blocking call, made on the IO dispatcher from update(); network errors
            // propagate to update's catch.
            val response = httpClient.newCall(request).execute()
            response.use {
            // A full 200 body for the URL already stored is reported to analytics, together with
            // whether the ETag sent was empty.
            if (response.code == 200 && urlPref.get() == contentUrl) {
                analytics.trackEtagFailed(levelsEtag.isEmpty())
            }
            // Time and URL are stored for every response code that reaches this point.
            requestTimePref.set(currentTime)
            urlPref.set(contentUrl)
            with(response) {
                // Every code except 304 takes this path, and the ETag is replaced by the response
                // header, or by an empty string when the header is absent.
                if (code != 304) {
                    etagPref.set(header("ETag") ?: "")
                    val hubLevelsZip = body?.byteStream()
                    // Returning from inside use closes the response; a missing body yields null.
                    return hubLevelsZip?.let {
                        fileTool.saveAndUnzip(it, "3t_levels.zip", "download_3t_levels")
                    }
                }
            }
            }
            // Reached on 304, so there is nothing to unpack.
            null
        } else null
    }

    /**
     * Example: stored count 3 while 4 seasons are regular stores 4 and clears the ETag; a null
     * stored count, as on a first run, does the same.
     */
    private fun resetEtagIfRequired() {
        val actualSeasonsCountPref = generalPrefs.actualSeasonsCount
        val availableSeasonsCount = Season.values().count(Season::isRegular)
        val actualSeasonsCount = actualSeasonsCountPref.get()
        if (actualSeasonsCount == null || actualSeasonsCount != availableSeasonsCount) {
            actualSeasonsCountPref.set(availableSeasonsCount)
            generalPrefs.remoteContentEtag.set("")
        }
    }

    private fun updatePoolLevels(root: File) {
        collectLevels(root, LevelFileInfo.LevelFileType.Pool, "Pool").let { levels ->
            if (levels.isNotEmpty()) {
                levelPool.mergeItems(levels)
            }
        }
    }

    private fun updateRegularLevels(root: File) {
        collectLevels(root, LevelFileInfo.LevelFileType.Regular, "Levels").let { levels ->
            if (levels.isNotEmpty()) {
                levelRepository.mergeRegularLevels(levels)
            }
        }
    }

    /**
     * Levels are grouped by each TleType's season, and each non-empty group is merged on its own.
     */
    private fun updateTleLevels(root: File) {
        collectLevels(root, LevelFileInfo.LevelFileType.Tle, "TLE_Levels").let { collectedLevels ->
            TleType.values().forEach { type ->
                val season = type.getSeason()
                val levels = collectedLevels.filter { season == Season.findByFileId(it.seasonFileId) }
                if (levels.isNotEmpty()) {
                    levelRepository.mergeTleSeason(levels)
                }
            }
        }
    }

    /**
     * A missing folder makes listFiles return null, which yields an empty list. The feature flag
     * defaults to false while remote config is not ready. Each kept file is copied into
     * "3t_levels" only after the list is built.
     */
    private fun collectLevels(
        root: File,
        type: LevelFileInfo.LevelFileType,
        path: String
    ): List<LevelFileInfo> {
        val isJalveVexEnabled = remoteConfig.getBooleanIfReadyOrNull(RemoteConfigKey.IsJalveVexEnabled) ?: false
        return File(root, path)
            .listFiles()
            .orEmpty()
            .asSequence()
            .map { it.path }
            .filterLevels(false, type, isJalveVexEnabled = isJalveVexEnabled)
            .onEach { ErrorLogger.d(it.toString()) }
            .toList()
            .onEach { fileTool.copyFileToDir(it.srcPath, "3t_levels") }
    }

    fun isUrlChanged(): Flow<Unit> = contentUrlFlow

    private val contentUrlFlow: Flow<Unit> = remoteConfig
        .observeStringAsFlow(RemoteConfigKey.ContentUrl)
        .distinctUntilChanged()
        .let(::UrlChangeFlow)

    /**
     * Wraps the URL flow and maps every value from it to Unit through UrlChangeCollector.
     */
    private class UrlChangeFlow(
        private val source: Flow<String?>
    ) : Flow<Unit> {
        override suspend fun collect(collector: FlowCollector<Unit>) {
            val urlChangeCollector = UrlChangeCollector(collector)
            source.collect(urlChangeCollector)
        }
    }

    private class UrlChangeCollector(
        private val downstream: FlowCollector<Unit>
    ) : FlowCollector<String?> {
        override suspend fun emit(value: String?) = downstream.emit(Unit)
    }
}
