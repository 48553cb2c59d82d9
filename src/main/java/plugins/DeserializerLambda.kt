package plugins

import com.jalralix.threetiles.sync.core.RemoteAppState
import kotlinx.serialization.DeserializationStrategy

/**
 * The default deserializer of the remote app state's elements: a class name the parser has no
 * subclass for reads as RemoteAppState.Element.Unknown. kind is the one its caller passes.
 */
class DeserializerLambda(@JvmField val kind: Int) : (String?) -> DeserializationStrategy<RemoteAppState.Element>? {

    override fun invoke(className: String?): DeserializationStrategy<RemoteAppState.Element>? =
        RemoteAppState.Element.Unknown.serializer()
}
