/*
 * Converts an integer-valued template to and from JSON. serialize writes its name, a fixed type
 * tag of "integer" and its value expression. deserialize reads the name and value back, falling
 * back to a parent template's fields.
 */
package video2

import com.yandex.div.internal.parser.JsonFieldParser
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.internal.parser.NUMBER_TO_INT
import com.yandex.div.internal.parser.TYPE_HELPER_INT
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateParser
import com.yandex.div.serialization.restrictPropertyOverride
import org.json.JSONObject

class IntegerValueTemplateParser(component: ParserComponent) : TemplateParser<IntegerValueTemplate> {
    @Throws(ParsingException::class)
    override fun serialize(context: ParsingContext, value: IntegerValueTemplate): JSONObject {
        val result = JSONObject()
        JsonFieldParser.writeField(context, result, "name", value.name)
        JsonPropertyParser.write(context, result, "type", "integer")
        JsonFieldParser.writeExpressionField(context, result, "value", value.value)
        return result
    }

    @Throws(ParsingException::class)
    override fun deserialize(context: ParsingContext, parent: IntegerValueTemplate?, data: JSONObject): IntegerValueTemplate {
        // The override flag is taken from the original context before restricting it, so both
        // reads use the caller's setting while receiving the restricted context.
        val allowOverride = context.allowPropertyOverride
        val restricted = context.restrictPropertyOverride()
        return IntegerValueTemplate(
        name = JsonFieldParser.readField(restricted, data, "name", allowOverride, parent?.name),
        value = JsonFieldParser.readFieldWithExpression(restricted, data, "value", TYPE_HELPER_INT, allowOverride, parent?.value, NUMBER_TO_INT)
        )
    }
}
