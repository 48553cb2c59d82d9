/*
 * Wraps one string expression as a serializable, hashable entity. JSON reading and writing both go
 * through the built-in component's strValueJsonEntityParser, and CREATOR simply forwards to
 * fromJson.
 */
package video2

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class StrValue (
    @JvmField
    val value: Expression<String>
) : JSONSerializable, Hashable {
    companion object {
        val CREATOR: (ParsingEnvironment, JSONObject) -> StrValue = { env, it -> StrValue.fromJson(env, it) }

        @JvmStatic
        fun fromJson(env: ParsingEnvironment, json: JSONObject): StrValue {
            return getBuiltInParserComponent().strValueJsonEntityParser.value.deserialize(env, json)
        }

    }

    fun copy(value: Expression<String> = this.value): StrValue = StrValue(value)

    /**
     * Compares resolved strings, not expressions: each side is evaluated with its own resolver, so
     * different expressions yielding the same text count as equal.
     */
    fun equals(other: StrValue?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
        if (other == null) return false
        return value.evaluate(resolver) == other.value.evaluate(otherResolver)
    }

    private var hashValue: Int? = null

    override fun hash(): Int {
        // Computed once and cached in hashValue; later calls return the cached number without
        // rereading value.
        hashValue?.let { return it }

        val result = StrValue::class.hashCode() + value.hashCode()
        hashValue = result
        return result
    }

    override fun propertiesHash(): Int = StrValueHashing.Properties.hash(this)

    override fun writeToJSON(): JSONObject {
        return getBuiltInParserComponent().strValueJsonEntityParser.value
            .serialize(getBuiltInParsingContext(), this)
    }
}
