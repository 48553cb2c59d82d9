/*
 * Implements a one-argument function picked by b, capturing an int c and two values e and f. The
 * constructors differ in parameter order, and the CharSequence one always selects branch 2.
 * Branches forward to a static helper, transform a bounded subsequence, mark a season's earlier
 * levels complete in the database, fill analytics event fields, or stop a looping animation and
 * schedule its resumption. Any b outside 0 to 4 runs the animation branch.
 */
@file:Suppress("UNCHECKED_CAST")

package androidx.compose.runtime

import app.analytics.AnalyticEvent
import android.content.ContentValues
import androidx.collection.MutableObjectIntMap
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.database.dao.LevelDao_Impl
import app.levels.Season
import drawables.LoopingDrawable
import playback.AnimationLoopController

// Shared one-argument lambda capturing an int and two values; b selects which body runs.
class y_2 : (Any?) -> Any? {

    @JvmField val b: Int
    @JvmField val c: Int
    @JvmField val e: Any?
    @JvmField val f: Any?

    constructor(sequence: CharSequence, count: Int, transform: (Any?) -> Any?) {
        b = 2
        this.c = count
        this.e = sequence
        this.f = transform
    }

    constructor(first: Any?, count: Int, second: Any?, label: Int) {
        b = label
        e = first
        c = count
        f = second
    }

    constructor(first: Any?, second: Any?, count: Int, label: Int) {
        b = label
        e = first
        f = second
        c = count
    }

    override fun invoke(o: Any?): Any? {
        when (b) {
            0 -> return RecomposeScopeImpl.a(e as RecomposeScopeImpl, c, f as MutableObjectIntMap<Any>, o as Composition)
            1 -> return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.b(
                e as String,
                c,
                f as ContentValues,
                o as SupportSQLiteDatabase
            )
            2 -> {
                val sequence = e as CharSequence
                val transform = f as (CharSequence) -> Any?
                val start = o as Int
                // c is the window length, and end is clamped to the sequence length when it is
                // past the length or below zero. With length 10, start 8 and c = 5, end 13 becomes
                // 10, giving subSequence(8, 10).
                val end = c + start
                return transform(
                    sequence.subSequence(start, if (end < 0 || end > sequence.length) sequence.length else end)
                )
            }
            3 -> {
                val dao = e as LevelDao_Impl
                val season = f as Season
                val connection = o as SQLiteConnection
                // A single UPDATE marks complete every level of the season whose levelIndex is
                // below c, for example indices below 5 when c = 5. The season is bound through
                // seasonConverter's numeric form, and finally closes the statement even if binding
                // or stepping throws.
                val statement = connection.prepare("\n            UPDATE LEVELS \n            SET isComplete = 1 \n            WHERE season = ? AND levelIndex < ?\n        ")
                try {
                    statement.bindLong(1, dao.seasonConverter.fromEnum(season).toLong())
                    statement.bindLong(2, c.toLong())
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            4 -> {
                val action = e as String
                val type = f as String
                val event = o as AnalyticEvent
                // The passed event is filled in place rather than created. The captured action and
                // type strings and the level number c go under fixed keys.
                event.setGandalfEnabled(false)
                event.put("Action", action)
                event.put("Type", type)
                event.put("Level", c)
                return Unit
            }
            else -> {
                val controller = e as AnimationLoopController
                val view = f as LottieAnimationView
                val slot = controller.currentSlot
                val handler = controller.handler

                // A stale invocation does nothing: it acts only while currentSlot still equals the
                // captured c.
                if (slot != c) return Unit

                val drawable = view.drawable
                if (drawable != null) {
                    val loopingDrawable = drawable as? LoopingDrawable
                    if (loopingDrawable != null && loopingDrawable.isLooping) {
                        // cancelAnimation runs only for a LoopingDrawable that is currently
                        // looping; other drawables keep running.
                        view.cancelAnimation()
                    }
                }

                // Bumping the slot turns any other lambda holding the old value into a no-op. All
                // pending callbacks on the handler are then cleared, so exactly one ResumePlayTask
                // is queued, 2000 ms out.
                controller.currentSlot++
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(AnimationLoopController.ResumePlayTask(controller), 2000L)
                return Unit
            }
        }
    }
}
