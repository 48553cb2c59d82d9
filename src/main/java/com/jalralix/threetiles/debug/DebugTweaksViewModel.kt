/*
 * ViewModel for a debug screen that pushes tweaks into game managers and preferences, and reports
 * results through one-shot toast messages and a state flow. Work that changes progress runs in
 * appScope rather than viewModelScope, so it keeps running after the screen is closed.
 * metaElementSize is collected eagerly from the moment the model is built, and it holds null until
 * meta state first arrives.
 */
package com.jalralix.threetiles.debug

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.util.Size
import androidx.lifecycle.viewModelScope
import appscope.AppScope
import com.jalralix.threetiles.collections.CollectionManager
import com.jalralix.threetiles.core.fragments.BaseViewModel
import com.jalralix.threetiles.deeplink.resumption.MenuResumptionHandler
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.game.vm.tools.LevelProgressManager
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.meta.core.MetaStateManager
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.theme.ThemeManager
import com.jalralix.threetiles.tle.TleManager
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.utils.livedata.SingleLiveEvent
import com.jalralix.threetiles.wheel.robbery.RobberyWheelDialogProvider
import app.dialog.showSingleInFragment
import app.levels.CollectionId
import app.meta.BitmapLoader
import app.meta.ResourceResolver
import app.navigation.AppRouter
import pool.LevelPool
import app.prefs.GamePrefs
import app.data.LevelRepository
import app.chest.asTleInfoSequence
import app.chest.getSeason
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DebugTweaksViewModel @Inject constructor(
    private val debugPrefs: DebugPreferences,
    private val levelRepository: LevelRepository,
    private val router: AppRouter,
    private val levelProgressManager: LevelProgressManager,
    private val collectionManager: CollectionManager,
    private val generalPrefs: GamePrefs,
    private val dialogManager: DialogManager,
    private val levelPool: LevelPool,
    private val tleManager: TleManager,
    private val metaStateManager: MetaStateManager,
    private val metaResources: ResourceResolver,
    private val metaResourceLoader: BitmapLoader,
    private val themeManager: ThemeManager,
    private val bonusController: ProductBonusController,
    private val appScope: AppScope,
    appResumptionHandlerFactory: MenuResumptionHandler.ResumptionHandlerFactory,
) : BaseViewModel(appResumptionHandlerFactory.create("DEBUG SCREEN")) {
    /**
     * One-shot messages for the screen. They are posted from background coroutines, so postValue
     * is used rather than setValue.
     */
    val toastData = SingleLiveEvent<String>()

    /**
     * Pixel size of the first layer of the current meta state. It resolves the resource for that
     * layer and theme. distinctUntilChanged skips decoding again when a new state maps to the same
     * resource. Decoding runs on IO.
     */
    val metaElementSize: StateFlow<Size?> = metaStateManager.getState()
        .filterNotNull()
        .map { state ->
            metaResources.layerResource(
                state.theme,
                state.layersAndConfigs.first().id,
                state.layersAndConfigs.first().layer.format
            )
        }
        .distinctUntilChanged()
        .map { resource ->
            // Only the bitmap bounds are read, not its pixels
            BitmapFactory.Options()
                .apply {
                    inJustDecodeBounds = true
                }.also {
                    // The loader fills outWidth and outHeight on the given options object. If
                    // decoding fails, BitmapFactory leaves them at -1, so the flow would emit
                    // Size(-1, -1).
                    metaResourceLoader.loadLayerBitmap(resource, it)
                }
                .let { Size(it.outWidth, it.outHeight) }
        }
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Runs in appScope, so completion finishes even if the screen closes first.
     */
    fun completeFirstLevels(id: Int) {
        appScope.launch {
            levelProgressManager.completeFirstLevels(id)
        }
    }

    /**
     * Does nothing when the TLE status is null. For each TLE it launches one coroutine that
     * completes every level of its season except the last. For example, a season of 5 levels gets
     * its first 4 completed, and a season with 0 or 1 levels is skipped.
     */
    @SuppressLint("CheckResult")
    fun completeTleLevelsExceptLast() {
        tleManager.status.value
            ?.asTleInfoSequence()
            ?.forEach { tle ->
                appScope.launch {
                    val levels = levelRepository.getSeason(tle.type.getSeason())
                    if (levels.size < 2) return@launch

                    levels.dropLast(1).forEach {
                        levelRepository.completeLevelWithId(it.id)
                    }
                }
                // This check runs at once, without waiting for the launched coroutine. An Advent
                // TLE gets its game pass even when its season was skipped.
                if (tle.type.category == TleCategory.Advent) {
                    bonusController.addTleGamePass(tle.type.currentEventId)
                }
            }
    }

    fun exit() {
        router.exit()
    }

    fun onCloseClicked() {
        router.exit()
    }

    fun onCollectionDetailsCountChanged(
        collectionId: CollectionId?,
        count: Int?
    ) {
        // A null collection id or count is ignored with no toast. The collection is left
        // unchanged.
        if (collectionId == null ||
            count == null
        ) return

        appScope.launch {
            collectionManager.updateCollectionDetailsCount(
                collectionId,
                count
            )
            toastData.postValue("Collection updated")
        }
    }

    fun setTheme(theme: Theme) {
        themeManager.tweakCurrentTheme(theme)
    }

    suspend fun onConfigSourceChanged(isStaging: Boolean) {
        // The preference is stored before TLE state is reset, so the reset runs after the new
        // config source is saved.
        debugPrefs.useStagingGandalf.set(isStaging)
        tleManager.resetTleForTweaks()
    }

    fun openRobbery() {
        dialogManager.showSingleInFragment(RobberyWheelDialogProvider())
    }

    /**
     * The value is stored as given. Nothing here checks it against the maximum set below.
     */
    fun setMinStoneTiles(minTilesCount: Int) {
        debugPrefs.minStoneTiles.set(minTilesCount)
    }

    fun setMaxStoneTiles(maxTilesCount: Int) {
        debugPrefs.maxStoneTiles.set(maxTilesCount)
    }
}
