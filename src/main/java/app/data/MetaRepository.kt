/*
 * Wraps the Room DAOs for meta layers and theme info, plus the remote config, and runs every
 * database call on the IO dispatcher. fillDatabaseIfRequired seeds layer and info rows for themes
 * that have no info yet. observeLayersWithConfig joins the stored layers, the loaded configs and
 * the remote prices into MetaLayerWithConfig lists. fixPrices can later write those remote prices
 * into the layer rows. The remaining setters update usage, resource state and info rows.
 */
package app.data

import android.app.Application
import androidx.room.withTransaction
import com.jalralix.threetiles.database.AppDatabase
import com.jalralix.threetiles.database.dao.MetaLayerDao
import com.jalralix.threetiles.database.dao.ThemeInfoDao
import com.jalralix.threetiles.meta.core.data.MetaLayerConfig
import com.jalralix.threetiles.theme.Theme
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import app.meta.layers.MetaLayerWithConfig
import app.levels.MetaLayer
import app.levels.MetaThemeInfo
import app.levels.ResourcesState
import app.meta.ImageFormat
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey

class MetaRepository @Inject constructor(
    val app: Application,
    private val layerDao: MetaLayerDao,
    private val infoDao: ThemeInfoDao,
    private val remoteConfig: RemoteConfig,
    private val database: AppDatabase,
) {
    /**
     * Every Theme entry not returned by queryThemes gets one layer row per loaded config and one
     * info row in the Empty state. Later calls skip themes that already have info, so rows are not
     * seeded twice.
     */
    suspend fun fillDatabaseIfRequired(): Unit = withContext(Dispatchers.IO) {
        val themesWithInfo = infoDao.queryThemes()
        val emptyThemes = Theme.entries.asSequence().filter { it !in themesWithInfo }
        mutableListOf<MetaLayer>().let { layers ->
            val infoList = mutableListOf<MetaThemeInfo>()
            emptyThemes.forEach { theme ->
                layers.addAll(
                    loadLayerConfigsSync(theme).map { config ->
                        MetaLayer(config.id, theme, 0L, 0, null, ImageFormat.WEBP)
                    }
                )
                infoList.add(MetaThemeInfo(theme, ResourcesState.Empty, null, 0L))
            }
            // Info rows are written only together with at least one layer. If every missing theme
            // has no configs, nothing is inserted and those themes are checked again on the next
            // call.
            if (layers.isNotEmpty()) {
                // Both inserts share one transaction, so layers and their theme info are stored
                // together or not at all.
                database.withTransaction {
                    layerDao.insert(layers)
                    infoDao.insert(infoList)
                }
            }
        }
    }

    /**
     * The first layer's price serves as the marker: if it is already set, the whole list is left
     * alone. Prices are written only when every entry has a remote price. For example, remote
     * prices 10, null, 30 leave the database unchanged.
     */
    suspend fun fixPrices(layersWithConfigs: List<MetaLayerWithConfig>): Unit = withContext(Dispatchers.IO) {
        if (layersWithConfigs.isEmpty()) return@withContext
        val prices = layersWithConfigs.first().layer.price
        if (prices != null) return@withContext

        val remotePrices = layersWithConfigs.map { it.remotePrice }
        if (remotePrices.any { it == null }) return@withContext
        layersWithConfigs.map { it.layer.copy(price = it.remotePrice) }.let {
            layerDao.update(it)
        }
    }

    suspend fun getAllLayers() = withContext(Dispatchers.IO) {
        layerDao.queryAll()
    }

    suspend fun getUsedLayers() = withContext(Dispatchers.IO) {
        layerDao.queryUsedLayers()
    }

    private suspend fun loadLayerConfigsSync(theme: Theme): List<MetaLayerConfig> = withContext(Dispatchers.IO) {
        LayerConfigLoader(this@MetaRepository, theme).load()
    }

    /**
     * Emits one map keyed by config id and then completes. Inside combine that single value is
     * reused for every later recomputation.
     */
    fun loadLayerConfigs(theme: Theme): Flow<Map<String, MetaLayerConfig>> = flow {
        val configs = loadLayerConfigsSync(theme)
        val map = configs.associateBy { it.id }
        emit(map)
    }.flowOn(Dispatchers.IO)

    fun observeLayers() = layerDao
        .observeLayers()
        .flowOn(Dispatchers.IO)

    fun observeLayersWithConfig(theme: Theme, considerDefaultPrices: Boolean = true): Flow<List<MetaLayerWithConfig>> {
        val prices = remoteConfig
            .observeRemotesAsFlow()
            .map {
                // The custom value is read on the main thread on each remote-config emission. A
                // theme with no entry in the prices map yields null. distinctUntilChanged drops
                // refreshes that leave this theme's prices unchanged.
                withContext(Dispatchers.Main) {
                    val prices = remoteConfig.getCustom(RemoteConfigKey.MetaPrices) as Map<*, *>?
                    prices?.get(theme.id) as? Map<String, Number>
                }
            }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
        // combine emits only after all three flows have produced a value, then recomputes whenever
        // any of them changes. Every observed layer must have a config with the same id, or the
        // lookup throws. A remote price of 12.7 becomes 12, while 0 or -5 becomes null.
        return combine(
            observeLayers(theme),
            loadLayerConfigs(theme),
            prices,
        ) { layers, configs, remotePrices: Map<String, Number>? ->
            layers.map { layer ->
                // Non-positive remote prices are ignored
                val remotePrice = remotePrices
                    ?.get(layer.id)
                    ?.toInt()
                    ?.takeIf { it > 0 }

                MetaLayerWithConfig(
                    layer = layer,
                    config = configs[layer.id]!!,
                    remotePrice = remotePrice,
                )
            }
        }
            .flowOn(Dispatchers.IO)
    }

    fun observeMetaInfo(theme: Theme) = infoDao
        .observe(theme)
        .flowOn(Dispatchers.IO)

    fun observeNotFinishedThemes() = layerDao
        .observeNotFinishedThemes()
        .flowOn(Dispatchers.IO)

    suspend fun queryInfo(theme: Theme) = withContext(Dispatchers.IO) {
        infoDao.queryInfo(theme)
    }

    suspend fun resetResourcesState(theme: Theme): Unit = withContext(Dispatchers.IO) {
        infoDao.resetResourcesState(theme)
    }

    suspend fun setLayerUsed(theme: Theme, layerId: String, revision: Int, timestamp: Long): Unit = withContext(Dispatchers.IO) {
        layerDao.setUsed(theme, layerId, revision, timestamp)
    }

    /**
     * Revision and timestamp rise by one per position. For example, ids [a, b] with startRevision
     * 5 and startTimestamp 1000 give a → (5, 1000) and b → (6, 1001), all in one transaction.
     */
    suspend fun setLayersUsed(theme: Theme, ids: List<String>, startRevision: Int, startTimestamp: Long): Unit = withContext(Dispatchers.IO) {
        database.withTransaction {
            ids.forEachIndexed { index, id ->
                layerDao.setUsed(theme, id, startRevision + index, index + startTimestamp)
            }
        }
    }

    suspend fun setResourcesState(theme: Theme, state: ResourcesState): Unit = withContext(Dispatchers.IO) {
        infoDao.setResourcesState(theme, state)
    }

    suspend fun updateInfo(info: MetaThemeInfo): Unit = withContext(Dispatchers.IO) {
        infoDao.update(info)
    }

    suspend fun updateLayers(layers: List<MetaLayer>): Unit = withContext(Dispatchers.IO) {
        layerDao.update(layers)
    }

    /**
     * The theme-filtered overload that feeds observeLayersWithConfig; the parameterless
     * observeLayers covers all layers.
     */
    fun observeLayers(theme: Theme) = layerDao
        .observeLayers(theme)
        .flowOn(Dispatchers.IO)
}
