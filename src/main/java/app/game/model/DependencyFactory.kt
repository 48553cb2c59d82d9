/*
 * Each invoke creates or returns the value for the fixed type given at construction: a Gson, a
 * CompositeDisposable, a Json built through LambdaDispatch(0), an executor-backed Scheduler or the
 * TleType serializer, while type 5 only switches Adjust back online and returns Unit.
 */
package app.game.model

import app.gamestate.LambdaDispatch
import com.adjust.sdk.Adjust
import com.jalralix.threetiles.tle.data.TleType
import com.google.gson.Gson
import java.util.concurrent.Executors

// Shared factory: the type id selects which value is created.
class DependencyFactory(private val type: Int) :
    () -> Any {

    override fun invoke(): Any {
        // A type with no branch below, negatives included, fails.
        return when (type) {
            2 -> {
                Gson()
            }
            5 -> {
                Adjust.switchBackToOnlineMode()
                Unit
            }
            6 -> {
                io.reactivex.rxjava3.disposables.CompositeDisposable()
            }
            10 -> {
                kotlinx.serialization.json.Json { LambdaDispatch(0)(this) }
            }
            11 -> {
                // Every call starts a new single-thread executor, so each scheduler made here runs
                // on its own thread.
                io.reactivex.rxjava3.schedulers.Schedulers.from(Executors.newSingleThreadExecutor())
            }
            12 -> {
                TleType.serializer()
            }
            else -> throw IllegalArgumentException("type $type")
        }
    }
}
