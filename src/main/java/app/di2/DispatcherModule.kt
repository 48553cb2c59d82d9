/*
 * Binds each dispatcher qualifier to a kotlinx.coroutines dispatcher, so classes choose a thread
 * pool through an annotation.
 */
package app.di2

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
class DispatcherModule {

    @DefaultDispatcher
    @Provides
    fun defaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    @IoDispatcher
    @Provides
    fun ioDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @MainDispatcher
    @Provides
    fun mainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    /**
     * Work runs at once, without re-dispatch, when it is already on the main thread.
     */
    @MainImmediateDispatcher
    @Provides
    fun mainImmediateDispatcher(): CoroutineDispatcher = Dispatchers.Main.immediate
}
