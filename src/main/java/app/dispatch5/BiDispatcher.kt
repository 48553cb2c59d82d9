package app.dispatch5

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintSet
import com.inmobi.media.Bc
import com.inmobi.media.gi_2
import com.inmobi.unification.sdk.model.initialization.TimeoutConfigurations
import app.http.z0_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.parametrizedSerializerOrNull
import kotlinx.serialization.serializersForParameters
import org.json.JSONObject
import tile.master.connect.matching.game.R
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType

/**
 * Two-argument function whose body is selected by [kind].
 */
class BiDispatcher(@JvmField val kind: Int) : (Any?, Any?) -> Any? {
    /**
     * Any kind other than 0 to 4 runs the ConstraintSet branch. Each branch casts its arguments,
     * so a mismatched pair throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> Bc.a(p1 as Bundle?, p2 as String)
        1 -> gi_2.a(p1 as String?, p2 as Map<String?, String?>?)
        2 -> TimeoutConfigurations.a(p1 as JSONObject, p2 as Int)
        3 -> { // serializer for a parametrized class
            val clazz = p1 as KClass<Any>
            val types = p2 as List<KType>
            // The `!!` turns a null result into a NullPointerException instead of returning a null
            // serializer.
            val argSers: List<KSerializer<Any?>> = EmptySerializersModule().serializersForParameters(types, true)!!
            (clazz.parametrizedSerializerOrNull(argSers, z0_2(types, 2) as () -> KClassifier?) as KSerializer<Any>?)
        }

        // This is the same lookup as kind 3, wrapped with nullable. A null lookup result stays
        // null rather than failing.
        4 -> { // nullable serializer for a parametrized class
            val clazz = p1 as KClass<Any>
            val types = p2 as List<KType>
            val argSers: List<KSerializer<Any?>> = EmptySerializersModule().serializersForParameters(types, true)!!
            (clazz.parametrizedSerializerOrNull(argSers, z0_2(types, 3) as () -> KClassifier?) as KSerializer<Any>?)?.nullable
        }

        else -> { // attaches the view below the dialog content, aligned on both sides
            val set = p1 as ConstraintSet
            val viewId = p2 as Int
            // ConstraintSet sides are 3 TOP, 4 BOTTOM, 6 START and 7 END. The view's top goes to
            // the content's bottom, and its start and end match the content's.
            set.connect(viewId, 3, R.id.dialogContent, 4)
            set.connect(viewId, 6, R.id.dialogContent, 6)
            set.connect(viewId, 7, R.id.dialogContent, 7)
            Unit
        }
    }
}
