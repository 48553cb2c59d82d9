/*
 * Stores a request body on HttpRequestBuilder along with the TypeInfo of its declared type, so
 * later steps know how to serialize it.
 */
package http.request

import http.content.NullBody
import http.content.OutgoingContent
import http.reflect.TypeInfo
import http.util.AttributeKey
import kotlin.reflect.typeOf

/**
 * If typeOf throws, the Kotlin type is left null instead of failing.
 */
val bodyTypeAttributeKey: AttributeKey<TypeInfo> = AttributeKey(
    "BodyTypeAttributeKey",
    TypeInfo(TypeInfo::class, try { typeOf<TypeInfo>() } catch (e: Throwable) { null })
)

inline fun <reified T> HttpRequestBuilder.setBody(body: T) {
    when (body) {
        // A null body is stored as NullBody but is still typed as T, so setBody<String?>(null)
        // records String.
        null -> {
            this.body = NullBody
            bodyType = TypeInfo(T::class, try { typeOf<T>() } catch (e: Throwable) { null })
        }
        is OutgoingContent -> {
            this.body = body
            // OutgoingContent is already serialized, so no body type is kept.
            bodyType = null
            return
        }
        else -> {
            this.body = body
            bodyType = TypeInfo(T::class, try { typeOf<T>() } catch (e: Throwable) { null })
        }
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun HttpRequestBuilder.setBody(body: Any?, bodyType: TypeInfo) {
    // A null body becomes NullBody, and the given bodyType is kept as it is.
    this.body = body ?: NullBody
    this.bodyType = bodyType
}
