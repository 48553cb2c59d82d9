/*
 * Keeps downloadable theme art in step with the themes currently required. ensureResourcesAreReady
 * deletes the art of themes no longer needed and resets their state. It then runs a download pass
 * that, under a mutex, fetches, saves and unzips each missing archive and records Downloaded, then
 * Ready, in the repository. Progress is published through state, and retry reruns the same pass on
 * the app scope. Both passes read the required list that the last ensureResourcesAreReady stored.
 */
package app.meta

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import app.data.MetaRepository
import app.file.FileManager
import app.levels.ResourcesState
import appscope.AppScope
import com.jalralix.threetiles.theme.Theme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber
import tile.master.connect.matching.game.R
import java.io.File
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the downloaded art of the picture themes: fetches the archive of each required theme,
 * unpacks it where ResourceResolver looks for it, and records the step in META_THEME_INFO.
 */
@Singleton
class ResourceManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val metaRepository: MetaRepository,
    private val resourceResolver: ResourceResolver,
    private val fileManager: FileManager,
    private val okHttpClient: OkHttpClient,
    private val appScope: AppScope,
) {

    /**
     * Error ends a pass at the first failed theme, and Ready is set once every required theme is
     * bundled or unpacked.
     */
    enum class State { Idle, Downloading, Ready, Error }

    private val mutableState = MutableStateFlow(State.Idle)

    val state: StateFlow<State> = mutableState

    private val mutex = Mutex()

    /**
     * Set only by ensureResourcesAreReady. A retry before any such call walks an empty list and
     * reports Ready at once.
     */
    private var requiredThemes: List<Theme> = emptyList()

    /**
     * Bundled themes are always ready; the others once their archive has been unpacked.
     */
    fun areResourcesReady(theme: Theme): Flow<Boolean> =
        if (theme.isMetaResourcesBundled) {
            flowOf(true)
        } else {
            // Only the first info row is checked, and no row or any state other than Ready gives
            // false.
            metaRepository.observeMetaInfo(theme).map { it.firstOrNull()?.resourcesState == ResourcesState.Ready }
        }

    /**
     * Downloads what the required themes lack and removes the art of themes that are neither
     * required nor to be kept.
     */
    suspend fun ensureResourcesAreReady(requiredThemes: List<Theme>, themesToKeepIfDownloaded: List<Theme>) {
        // Stored before the cleanup so that a later retry walks this same list.
        this.requiredThemes = requiredThemes
        withContext(Dispatchers.IO) {
            // Only themes with recorded art, whose state is neither missing nor Empty, get their
            // directory deleted and their state reset.
            Theme.entries
                .filter { !it.isMetaResourcesBundled && it !in requiredThemes && it !in themesToKeepIfDownloaded }
                .filter { metaRepository.queryInfo(it)?.resourcesState.let { state -> state != null && state != ResourcesState.Empty } }
                .forEach { theme ->
                    File(resourceResolver.themeDirectoryPath(theme)).deleteRecursively()
                    metaRepository.resetResourcesState(theme)
                }
        }
        // Called outside the IO block. The pass switches to IO itself and waits for the mutex, so
        // overlapping calls run one after another.
        download()
    }

    fun retry() {
        appScope.launch { download() }
    }

    /**
     * The mutex puts this pass and any pass started by retry in sequence, so their file writes for
     * a theme do not interleave.
     */
    private suspend fun download() = mutex.withLock {
        withContext(Dispatchers.IO) {
            for (theme in requiredThemes) {
                // Bundled and already Ready themes are skipped without touching state, so if all
                // are skipped the state goes straight to Ready.
                if (theme.isMetaResourcesBundled || metaRepository.queryInfo(theme)?.resourcesState == ResourcesState.Ready) {
                    continue
                }
                mutableState.value = State.Downloading
                try {
                    download(theme)
                } catch (e: IOException) {
                    Timber.e(e)
                    mutableState.value = State.Error
                    return@withContext
                }
            }
            mutableState.value = State.Ready
        }
    }

    private suspend fun download(theme: Theme) {
        // The URL depends on the device's tablet resource flag, and the second argument is always
        // false here.
        val url = theme.metaContentLink(context.resources.getBoolean(R.bool.isTabletMeta), false)
        okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body
            // A non-success response or a missing body becomes an IOException, so the caller's
            // catch sets Error.
            if (!response.isSuccessful || body == null) {
                throw IOException("Meta art of ${theme.id}: HTTP ${response.code}")
            }
            val downloads = File(resourceResolver.downloadsDirectoryPath(theme)).apply { mkdirs() }
            val zipFile = File(downloads, "${theme.id}.zip")
            fileManager.save(body.byteStream(), zipFile)
            // Downloaded is recorded once the archive is on disk and before unzipping. If unzip
            // fails, that state stays, and the next pass downloads again because it skips only
            // Ready.
            metaRepository.setResourcesState(theme, ResourcesState.Downloaded)
            fileManager.unzip(zipFile, File(resourceResolver.resourcesDirectoryPath(theme)), true)
            zipFile.delete()
        }
        // Ready is written only after the response has been closed and the archive deleted.
        metaRepository.setResourcesState(theme, ResourcesState.Ready)
    }
}
