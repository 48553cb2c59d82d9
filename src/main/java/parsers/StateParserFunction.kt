package parsers

import com.jalralix.threetiles.sync.core.RemoteAppState
import com.jalralix.threetiles.tle.provider.LongTleProvider
import kotlinx.serialization.modules.PolymorphicModuleBuilder

/**
 * Registers the long-event app state with the parser of a long-event remote-state store;
 * version is that store's parser version (10 for the full event, 11 for Advent).
 */
data class StateParserFunction(val version: Int) : (PolymorphicModuleBuilder<RemoteAppState.Element>) -> Unit {
    override fun invoke(builder: PolymorphicModuleBuilder<RemoteAppState.Element>) {
        builder.subclass(LongTleProvider.LongTleAppState::class, LongTleProvider.LongTleAppState.serializer())
    }
}
