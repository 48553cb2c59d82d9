package app.game.model

import app.fn.NoArgFunction
import app.gamestate.LambdaDispatch
import com.adjust.sdk.Adjust
import com.jalralix.threetiles.norlatix.race.data.ValraNorManager
import com.jalralix.threetiles.tle.data.TleType
import com.google.gson.Gson
import com.inmobi.media.Ab
import com.inmobi.media.Ba
import com.inmobi.media.Bc
import com.inmobi.media.E0
import com.inmobi.media.Ho
import com.inmobi.media.Je
import com.inmobi.media.Jo
import java.util.concurrent.Executors

// Shared factory: the type id selects which value is created.
class DependencyFactory(private val type: Int) :
    NoArgFunction {

    /**
     * This class keeps no cache, so every invoke runs the selected branch again and builds its
     * value anew.
     */
    override fun invoke(): Any {
        // Any type outside 0..28, negatives included, falls through to Jo.a() instead of failing.
        return when (type) {
            0 -> {
                c70.f0_2.createSimpleEnumSerializer("com.jalralix.threetiles.game.vm.state.ShuffleState", ShuffleState.values())
            }
            1 -> {
                c70.b1_2(c70.q2_2.a)
            }
            2 -> {
                // A plain Gson with default settings, newly created on each call.
                Gson()
            }
            3 -> {
                c70.f0_2.createSimpleEnumSerializer("io.ktor.util.date.WeekDay", s00.f.values())
            }
            4 -> {
                c70.f0_2.createSimpleEnumSerializer("io.ktor.util.date.Month", s00.e.values())
            }
            5 -> {
                // Called only for its side effect; Unit is returned so invoke still yields a
                // value.
                Adjust.switchBackToOnlineMode()
                Unit
            }
            6 -> {
                io.reactivex.rxjava3.disposables.CompositeDisposable()
            }
            7 -> {
                c70.f(ValraNorManager.ValraNorInfoAppState.Race.serializer())
            }
            8 -> {
                c70.f(c70.f1_2.a)
            }
            9 -> {
                c70.f(ValraNorManager.ValraNorInfoAppState.Enemy.serializer())
            }
            10 -> {
                d70.t_2.Json(builderAction = LambdaDispatch(0))
            }
            11 -> {
                // Each invoke creates another single-thread executor, so calling this type
                // repeatedly creates one more executor every time.
                io.reactivex.rxjava3.schedulers.Schedulers.from(Executors.newSingleThreadExecutor())
            }
            12 -> {
                TleType.serializer()
            }
            13 -> {
                Ab.a()
            }
            14 -> {
                Ba.a()
            }
            15 -> {
                Bc.d()
            }
            16 -> {
                Bc.b()
            }
            17 -> {
                E0.a()
            }
            18 -> {
                E0.b()
            }
            19 -> {
                Ho.a()
            }
            20 -> {
                Je.a()
            }
            21 -> {
                Je.e()
            }
            22 -> {
                Je.d()
            }
            23 -> {
                Je.i()
            }
            24 -> {
                Je.b()
            }
            25 -> {
                Je.c()
            }
            26 -> {
                Je.f()
            }
            27 -> {
                Je.g()
            }
            28 -> {
                Je.h()
            }
            else -> Jo.a()
        }
    }
}
