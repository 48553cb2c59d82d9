/*
 * Builds two JsonStorage instances for LongTleProvider.LongTleAppState, told apart by qualifier.
 * They share the same state class and differ only in name string and parser version, 10 versus 11.
 * Neither provider is scoped, so each injection creates a new JsonStorage.
 */
package app.di2

import android.content.Context
import app.file.FileManager
import app.storage.JsonStorage
import com.jalralix.threetiles.sync.core.RemoteAppState
import com.jalralix.threetiles.sync.core.createParser
import com.jalralix.threetiles.tle.provider.LongTleProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import parsers.StateParserFunction

@Module
@InstallIn(SingletonComponent::class)
class RemoteStateModule {

    @Provides
    @FullTleRemoteStateStorage
    fun provideFullTleRemoteStateStorage(
        @ApplicationContext context: Context,
        fileTool: FileManager
    ) =
        JsonStorage(
            context, fileTool,
            "3t_4f5ujlhlfshtfafjtjge",
            LongTleProvider.LongTleAppState::class,
            RemoteAppState.Companion.createParser(subclasses = StateParserFunction(version = 10))
        )

    /**
     * Same construction as the full storage, but with its own name string and a parser at version
     * 11.
     */
    @Provides
    @AdventTleRemoteStateStorage
    fun provideAdventTleRemoteStateStorage(
        @ApplicationContext context: Context,
        fileTool: FileManager
    ) =
        JsonStorage(
            context, fileTool,
            "3t_4agddv6e22ngtsvsvt2a5tg4e4",
            LongTleProvider.LongTleAppState::class,
            RemoteAppState.Companion.createParser(subclasses = StateParserFunction(version = 11))
        )
}
