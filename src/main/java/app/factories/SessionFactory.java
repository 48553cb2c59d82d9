/*
 * Builds a RemoteSettings from five dependencies, each read from its own Provider whenever get
 * runs. The constructor, create and newInstance all take them in one fixed order, and several
 * fields carry names that differ from the parameters they hold.
 */
package app.factories;

import javax.inject.Provider;

import dagger.internal.Factory;
import installations.FirebaseInstallationsApi;
import sessions.AppDetails;
import sessions.ConfigSource;

public final class SessionFactory implements Factory<RemoteSettings> {
    public final Provider<AppDetails> repositoryProvider;
    public final Provider<ConfigSource> settingsProvider;
    public final Provider<FirebaseInstallationsApi> firebaseInstallationsApiProvider;
    public final Provider<ConfigFetcher> idProvider;
    public final Provider<SessionClock> clockProvider;

    /**
     * Parameters map to fields by position, not by name: configProvider is stored as
     * firebaseInstallationsApiProvider and repoProvider as idProvider. The order ConfigSource,
     * FirebaseInstallationsApi, AppDetails, ConfigFetcher, SessionClock must match create and
     * newInstance.
     */
    public SessionFactory(Provider<ConfigSource> settingsProvider, Provider<FirebaseInstallationsApi> configProvider, Provider<AppDetails> repositoryProvider, Provider<ConfigFetcher> repoProvider, Provider<SessionClock> clockProvider) {
        this.settingsProvider = settingsProvider;
        this.firebaseInstallationsApiProvider = configProvider;
        this.repositoryProvider = repositoryProvider;
        this.idProvider = repoProvider;
        this.clockProvider = clockProvider;
    }

    public static SessionFactory create(Provider<ConfigSource> settingsProvider, Provider<FirebaseInstallationsApi> configProvider, Provider<AppDetails> repositoryProvider, Provider<ConfigFetcher> repoProvider, Provider<SessionClock> clockProvider) {
        return new SessionFactory(settingsProvider, configProvider, repositoryProvider, repoProvider, clockProvider);
    }

    public static RemoteSettings newInstance(ConfigSource settingsProvider, FirebaseInstallationsApi configProvider, AppDetails repositoryProvider, ConfigFetcher repoProvider, SessionClock clockProvider) {
        return new RemoteSettings(settingsProvider, configProvider, repositoryProvider, repoProvider, clockProvider);
    }

    @Override
    public RemoteSettings get() {
        // Fetches all five values again and returns a new RemoteSettings on each call. The
        // arguments follow the constructor's parameter order, not the field declaration order,
        // which lists repositoryProvider first.
        return newInstance(this.settingsProvider.get(), this.firebaseInstallationsApiProvider.get(), this.repositoryProvider.get(), this.idProvider.get(), this.clockProvider.get());
    }
}
