/*
 * Supplies the JsonStorage of LongTleProvider.LongTleAppState produced by
 * RemoteStateModule.provideFullTleRemoteStateStorage. It has the same target type and the same
 * Context and FileManager inputs as AdventTleRemoteStateStorageFactory. The two factories differ
 * only in which module method they call.
 */
package app.di2;

import android.content.Context;
import app.file.FileManager;
import app.storage.JsonStorage;
import com.jalralix.threetiles.tle.provider.LongTleProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FullTleRemoteStateStorageFactory implements Factory<JsonStorage<LongTleProvider.LongTleAppState>> {

    public final RemoteStateModule module;

    public final Provider<Context> contextProvider;

    public final Provider<FileManager> fileManagerProvider;

    public FullTleRemoteStateStorageFactory(RemoteStateModule module,
                                                        Provider<Context> contextProvider,
                                                        Provider<FileManager> fileManagerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.fileManagerProvider = fileManagerProvider;
    }

    /**
     * Both providers are read on every call, the context first, and the module method runs after
     * them. Nothing is cached between calls.
     */
    @Override
    public JsonStorage<LongTleProvider.LongTleAppState> get() {
        return provideFullTleRemoteStateStorage(module, contextProvider.get(), fileManagerProvider.get());
    }

    public static FullTleRemoteStateStorageFactory create(RemoteStateModule module,
                                                                      Provider<Context> contextProvider,
                                                                      Provider<FileManager> fileManagerProvider) {
        return new FullTleRemoteStateStorageFactory(module, contextProvider, fileManagerProvider);
    }

    /**
     * A null storage from the module is not passed on: checkNotNullFromProvides throws a
     * NullPointerException.
     */
    public static JsonStorage<LongTleProvider.LongTleAppState> provideFullTleRemoteStateStorage(RemoteStateModule instance,
                                                                                                           Context context, FileManager file) {
        return Preconditions.checkNotNullFromProvides(instance.provideFullTleRemoteStateStorage(context, file));
    }
}
