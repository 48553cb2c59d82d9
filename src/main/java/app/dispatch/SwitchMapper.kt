/*
 * Implements o_2 with one apply method that forwards its argument to the captured target, first
 * casting the target to the function type the selector expects and then the result to the nullable
 * type the caller needs. Modes 0 and 20 instead hand target and argument to static helpers.
 * Because every result cast is nullable, a null result passes through, while a non-null result of
 * the wrong type throws at apply time; the unlisted mode 4 goes to the final branch.
 */
package app.dispatch

import app.functional.z_2
import app.campaign.promo.CardSlideListener
import app.checks.CheckFunction
import app.checks.CheckModel
import app.dispatch2.SwitchFunction
import app.dispatch5.GuardedDispatcher
import app.prinovio.PrinovioErrorMapper
import app.prinovio.StateDecoder
import app.prinovio.StateEncoder
import app.prinovio.StateSaver
import app.http.ValueMapper
import app.multipart.DispatchingLambda
import app.requests.RequestFunction
import app.requests.RequestModel
import app.state.StateSnapshot
import c50.q_2
import c50.w_2
import com.obnenor.advertizer.Advertizer
import com.jalralix.threetiles.debug.ShakeDetector
import com.jalralix.threetiles.gandalf.GandalfManager
import i70.b_2
import io.reactivex.ObservableSource
import io.reactivex.SingleSource
import functions.o_2

/** Mapping functions that forward to [target]; [mode] selects the target type and result cast. */
class SwitchMapper(
    val target: (Any?) -> Any?,
    val mode: Int,
) : o_2 {
    override fun apply(value: Any?): Any? = when (mode) {
        // Needs the target to be a SwitchInvoker; any other function type throws on the cast.
        0 -> Advertizer.invokeMapper(target as SwitchInvoker, value)
        // Modes 1 and 2 share the SwitchFunction target and differ only in the result type
        // asserted.
        1 -> (target as SwitchFunction).invoke(value) as Float?
        2 -> (target as SwitchFunction).invoke(value) as ShakeDetector.AccelerationEvent?
        3 -> (target as z_2).invoke(value) as ObservableSource?
        5 -> (target as ValueMapper).invoke(value) as List<*>?
        6 -> (target as ValueMapper).invoke(value) as q_2?
        7 -> (target as CheckFunction).invoke(value) as ObservableSource?
        8 -> (target as CheckFunction).invoke(value) as CheckModel.CheckResult?
        9 -> (target as ValueMapper).invoke(value) as w_2?
        10 -> (target as CheckFunction).invoke(value) as ObservableSource?
        11 -> (target as RequestFunction).invoke(value) as ObservableSource?
        12 -> (target as ValueMapper).invoke(value) as RequestModel.RequestParams?
        13 -> (target as DispatchingLambda).invoke(value) as ObservableSource?
        14 -> (target as StateEncoder).invoke(value) as String?
        15 -> (target as StateSaver).invoke(value) as SingleSource?
        16 -> (target as StateDecoder).invoke(value) as StateSnapshot?
        17 -> (target as PrinovioErrorMapper).invoke(value) as SingleSource?
        18 -> (target as SourceFunction).invoke(value) as SingleSource?
        19 -> (target as ResultFunction).invoke(value) as b_2?
        20 -> GandalfManager.invokeMapper(target as CardSlideListener, value)
        // Generic types are erased, so this cast checks only that the result is a Map, not its key
        // or value types.
        21 -> (target as GuardedDispatcher).invoke(value) as Map<*, *>?
        else -> (target as androidx.room.support.d).invoke(value) as Int?
    }
}
