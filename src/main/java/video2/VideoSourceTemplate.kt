/*
 * Holds an unresolved video source as four Field-wrapped expressions: bitrate, MIME type, nested
 * resolution and URL. It becomes a VideoSource or JSON by handing itself to the built-in parser
 * component's template resolver or parser. ResolutionTemplate follows the same pattern for height
 * and width and produces VideoSource.Resolution. Instances come from the primary constructors,
 * because the JSON-taking constructors always throw.
 */
package video2

import android.net.Uri
import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class VideoSourceTemplate(
    @JvmField val bitrate: Field<Expression<Long>?>,
    @JvmField val mimeType: Field<Expression<String>?>,
    @JvmField val resolution: Field<ResolutionTemplate?>,
    @JvmField val url: Field<Expression<Uri>?>
) : JSONSerializable, JsonTemplate<VideoSource> {

    /**
     * Fills every field with Field.nullField(false) only to satisfy delegation, then throws
     * UnsupportedOperationException unconditionally, so it never returns an instance.
     */
    constructor(
        env: ParsingEnvironment, 
        parent: VideoSourceTemplate? = null, 
        topLevel: Boolean = false, 
        json: JSONObject
    ) : this(
        Field.nullField(false),
        Field.nullField(false),
        Field.nullField(false),
        Field.nullField(false)
    ) {
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

    override fun writeToJSON(): JSONObject {
        return getBuiltInParserComponent().divVideoSourceJsonTemplateParser.value
            .serialize(getBuiltInParsingContext(), this)
    }

    /**
     * Same shape as the outer template for the resolution pair, with its own parser and resolver
     * entries in the built-in component.
     */
    class ResolutionTemplate(
        @JvmField val height: Field<Expression<Long>?>,
        @JvmField val width: Field<Expression<Long>?>
    ) : JSONSerializable, JsonTemplate<VideoSource.Resolution> {

        constructor(
            env: ParsingEnvironment, 
            parent: ResolutionTemplate? = null, 
            topLevel: Boolean = false, 
            json: JSONObject
        ) : this(
            Field.nullField(false),
            Field.nullField(false)
        ) {
            throw UnsupportedOperationException("Do not use this constructor directly.")
        }

        override fun writeToJSON(): JSONObject {
            return getBuiltInParserComponent().divVideoSourceResolutionJsonTemplateParser.value
                .serialize(getBuiltInParsingContext(), this)
        }

        override fun resolve(env: ParsingEnvironment, data: JSONObject): VideoSource.Resolution {
            return getBuiltInParserComponent().divVideoSourceResolutionJsonTemplateResolver.value
                .resolve(env, this, data)
        }

        companion object {
            val CREATOR: (ParsingEnvironment, JSONObject) -> ResolutionTemplate =
                { env, it -> ResolutionTemplate(env, json = it) }
        }
    }

    /**
     * Passes env, this template and the data to the built-in resolver and returns its VideoSource;
     * writeToJSON follows the same path with the template parser and the built-in parsing context.
     */
    override fun resolve(env: ParsingEnvironment, data: JSONObject): VideoSource {
        return getBuiltInParserComponent().divVideoSourceJsonTemplateResolver.value
            .resolve(env, this, data)
    }

    companion object {
        val CREATOR: (ParsingEnvironment, JSONObject) -> VideoSourceTemplate =
            { env, it -> VideoSourceTemplate(env, json = it) }
    }
}
