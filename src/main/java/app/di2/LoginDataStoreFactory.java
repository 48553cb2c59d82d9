/*
 * Supplies the DataStore of AccountInfo from DataStoreModule.loginDataStore, using the Context
 * resolved from its provider on each get(). create() passes its module argument straight through
 * to the constructor.
 */
package app.di2;

import android.content.Context;
import androidx.datastore.core.DataStore;
import app.progress.AccountInfo;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LoginDataStoreFactory implements Factory<DataStore<AccountInfo>> {
	public final DataStoreModule module;
    public final Provider<Context> contextProvider;

    public LoginDataStoreFactory(DataStoreModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }
	@Override
	public DataStore<AccountInfo> get() {
		return loginDataStore(module, contextProvider.get());
	}
	public static LoginDataStoreFactory create(DataStoreModule instance, Provider<Context> contextProvider) {
        return new LoginDataStoreFactory(instance, contextProvider);
    }
	/**
	 * Rejects a null DataStore from the module with a NullPointerException via
	 * checkNotNullFromProvides.
	 */
	public static DataStore<AccountInfo> loginDataStore(DataStoreModule instance, Context context) {
		return Preconditions.checkNotNullFromProvides(instance.loginDataStore(context));
	}
}
