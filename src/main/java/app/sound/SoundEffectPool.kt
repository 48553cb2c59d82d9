/*
 * Wraps a SoundPool that plays short effects loaded from app assets, with each effect's sample ID
 * kept in an EnumMap. init creates the pool, preload loads effects into it, play fires them and
 * release tears everything down. Every operation goes through runOnMainThread, and calls made
 * before init do nothing.
 */
package app.sound

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import android.content.res.AssetManager
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.jalralix.threetiles.theme.Theme
import java.util.EnumMap
import javax.inject.Inject

class SoundEffectPool @Inject constructor(
    @ApplicationContext private val context: Context
) {

    private var soundPool: SoundPool? = null

    private val loadedEffects = EnumMap<SoundEffect, Int>(SoundEffect::class.java)

    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private val assets: AssetManager = context.assets

    /**
     * On API 30 and later the work is posted to the main Looper, so it runs later and calls keep
     * their order. On older releases it runs right away on the calling thread.
     */
    private fun runOnMainThread(
        runnable: () -> Unit
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mainHandler.post { runnable() }
        } else {
            runnable()
        }
    }

    fun init() = runOnMainThread {
        if (soundPool == null) {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            // At most eight effects can sound at the same time.
            soundPool = SoundPool.Builder()
                .setMaxStreams(8)
                .setAudioAttributes(audioAttributes)
                .build()
        }
    }

    /**
     * Does nothing if the pool is missing or the effect was never preloaded. When duck is set,
     * both channels play at 0.5 volume instead of 1. The effect plays once, at priority 1.
     */
    fun play(effect: SoundEffect, duck: Boolean, speed: Float) = runOnMainThread {
        val pool = soundPool ?: return@runOnMainThread
        val sampleId = loadedEffects[effect] ?: return@runOnMainThread
        val volume = if (duck) 0.5f else 1f
        pool.play(sampleId, volume, volume, 1, 0, speed)
    }

    /**
     * The map is cleared because its sample IDs belong to the pool being released.
     */
    fun release() = runOnMainThread {
        soundPool?.release()
        soundPool = null
        loadedEffects.clear()
    }

    /**
     * Effects that already have a sample ID are skipped. The asset descriptor is closed by use
     * after load returns.
     */
    fun preload(effects: List<SoundEffect>, theme: Theme?) = runOnMainThread {
        val pool = soundPool ?: return@runOnMainThread
        effects.forEach { effect ->
            if (loadedEffects[effect] != null) {
                return@forEach
            }
            val descriptor = assets.openFd(effect.assetFilePath)
            loadedEffects[effect] = descriptor.use { pool.load(it, 1) }
        }
    }
}
