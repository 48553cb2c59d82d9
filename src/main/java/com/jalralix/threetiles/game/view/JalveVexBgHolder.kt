/*
 * Loads numbered jelly frames into cached AnimationDrawables: per-level appearance clips, looping
 * per-level static clips and one disappearance clip. Every public getter first calls ensureLoaded,
 * which builds all eleven clips only on its first call. The getter then returns a fresh
 * AnimationDrawable copied from the cached one, so each caller has its own playback state while
 * the frame drawables are shared. Levels 1 to 4 get their own clips, and any other level,
 * including 0 or a negative one, falls to the level 5 clips.
 */
package com.jalralix.threetiles.game.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import app.optional.getDrawable

class JalveVexBgHolder(val context: Context) {
    var appearanceLevel1: AnimationDrawable? = null
    var appearanceLevel2: AnimationDrawable? = null
    var appearanceLevel3: AnimationDrawable? = null
    var appearanceLevel4: AnimationDrawable? = null
    var appearanceLevel5: AnimationDrawable? = null
    var staticLevel1: AnimationDrawable? = null
    var staticLevel2: AnimationDrawable? = null
    var staticLevel3: AnimationDrawable? = null
    var staticLevel4: AnimationDrawable? = null
    var staticLevel5: AnimationDrawable? = null
    var disappearance: AnimationDrawable? = null

    fun ensureLoaded() {
        // appearanceLevel1 serves as the loaded flag: loadFrames never returns null, so after one
        // call every field is set and later calls return at once.
        if (appearanceLevel1 != null) return
        // Ranges are inclusive and alternate without overlap within jelly_appearance. For example,
        // level 1 appears with frames 0..13 and then idles on 14..24; appearance clips play once,
        // and static clips pass false so they loop.
        appearanceLevel1 = loadFrames(0, 13, "jelly_appearance", true)
        appearanceLevel2 = loadFrames(25, 30, "jelly_appearance", true)
        appearanceLevel3 = loadFrames(40, 52, "jelly_appearance", true)
        appearanceLevel4 = loadFrames(62, 71, "jelly_appearance", true)
        appearanceLevel5 = loadFrames(90, 95, "jelly_appearance", true)
        staticLevel1 = loadFrames(14, 24, "jelly_appearance", false)
        staticLevel2 = loadFrames(31, 39, "jelly_appearance", false)
        staticLevel3 = loadFrames(53, 61, "jelly_appearance", false)
        staticLevel4 = loadFrames(72, 89, "jelly_appearance", false)
        staticLevel5 = loadFrames(96, 144, "jelly_appearance", false)
        // The disappearance clip reuses the index range 0..13, but from the separate
        // jelly_disappearance frames.
        disappearance = loadFrames(0, 13, "jelly_disappearance", true)
    }

    // Frames are named "<prefix>_<index>"; missing ones are skipped
    private fun loadFrames(start: Int, end: Int, prefix: String, oneShot: Boolean): AnimationDrawable {
        val animationDrawable = AnimationDrawable()
        animationDrawable.setOneShot(oneShot)
        for (id in start..end) {
            val drawable = context.getDrawable("${prefix}_$id") ?: continue
            // Each frame lasts 41 ms, so a full 0..13 range plays for 14 × 41 = 574 ms. Any
            // missing frame shortens the clip, and a clip with no frames found is empty.
            animationDrawable.addFrame(drawable, 41)
        }
        return animationDrawable
    }

    fun bgForNewLevel(level: Int): AnimationDrawable? {
        ensureLoaded()
        return when (level) {
            1 -> appearanceLevel1
            2 -> appearanceLevel2
            3 -> appearanceLevel3
            4 -> appearanceLevel4
            else -> appearanceLevel5
        }?.let { copyAnimation(it) }
    }

    fun staticBgForLevel(level: Int): AnimationDrawable? {
        ensureLoaded()
        return when (level) {
            1 -> staticLevel1
            2 -> staticLevel2
            3 -> staticLevel3
            4 -> staticLevel4
            else -> staticLevel5
        }?.let { copyAnimation(it) }
    }

    fun disappearanceBg(): AnimationDrawable? {
        ensureLoaded()
        return disappearance?.let { copyAnimation(it) }
    }

    companion object {
        /**
         * The copy keeps frame order, per-frame durations and the one-shot flag; only the
         * AnimationDrawable wrapper is new.
         */
        private fun copyAnimation(animationDrawable: AnimationDrawable): AnimationDrawable {
            val animation = AnimationDrawable()
            for (i in 0 until animationDrawable.numberOfFrames) {
                animation.addFrame(animationDrawable.getFrame(i), animationDrawable.getDuration(i))
            }
            animation.isOneShot = animationDrawable.isOneShot
            return animation
        }
    }
}
