/*
 * Supplies a JsonStorage of LongTleProvider.LongTleAppState by passing a Context and a FileManager
 * to RemoteStateModule.provideAdventTleRemoteStateStorage. Each get() call takes both values from
 * their providers again and calls the module again. Whether one storage instance is reused
 * therefore depends on the providers and the module, not on this factory.
 */
package app.di2;

import android.content.Context;
import app.file.FileManager;
import app.storage.JsonStorage;
import com.jalralix.threetiles.tle.provider.LongTleProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AdventTleRemoteStateStorageFactory implements Factory<JsonStorage<LongTleProvider.LongTleAppState>> {

    public final RemoteStateModule module;

    public final Provider<Context> contextProvider;

    public final Provider<FileManager> fileManagerProvider;

    public AdventTleRemoteStateStorageFactory(RemoteStateModule module,
                                                          Provider<Context> contextProvider,
                                                          Provider<FileManager> fileManagerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.fileManagerProvider = fileManagerProvider;
    }

    /**
     * The context provider is read before the file manager provider, and both are resolved before
     * the module method runs.
     */
    @Override
    public JsonStorage<LongTleProvider.LongTleAppState> get() {
        return provideAdventTleRemoteStateStorage(module, contextProvider.get(), fileManagerProvider.get());
    }

    public static AdventTleRemoteStateStorageFactory create(RemoteStateModule module,
                                                                        Provider<Context> contextProvider,
                                                                        Provider<FileManager> fileManagerProvider) {
        return new AdventTleRemoteStateStorageFactory(module, contextProvider, fileManagerProvider);
    }

    /**
     * Callers that already hold a Context and a FileManager can get the storage through this
     * method without a factory instance. If the module returns null, checkNotNullFromProvides
     * throws a NullPointerException instead of passing null on.
     */
    public static JsonStorage<LongTleProvider.LongTleAppState> provideAdventTleRemoteStateStorage(RemoteStateModule instance,
                                                                                                             Context context, FileManager file) {
        return Preconditions.checkNotNullFromProvides(instance.provideAdventTleRemoteStateStorage(context, file));
    }
}
