/*
 * Supplies a ConsentManager built from the Application and the AppConfig held by its two
 * providers. Unlike the module-backed factories nearby, it keeps no module instance and calls
 * AppModule.Companion.provideConsentManager directly.
 */
package app.di2;

import android.app.Application;
import app.di.AppConfig;
import consent2.ConsentManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ConsentManagerFactory implements Factory<ConsentManager> {
	
	public final Provider<Application> applicationProvider;
    public final Provider<AppConfig> appConfigProvider;
	public ConsentManagerFactory(Provider<Application> applicationProvider,
            Provider<AppConfig> appConfigProvider) {
        this.applicationProvider = applicationProvider;
        this.appConfigProvider = appConfigProvider;
    }
	
	@Override
	public ConsentManager get() {
		return provideConsentManager(applicationProvider.get(), appConfigProvider.get());
	}
	public static ConsentManagerFactory create(Provider<Application> applicationProvider,
        Provider<AppConfig> appConfigProvider) {
        return new ConsentManagerFactory(applicationProvider, appConfigProvider);
    }
	/**
	 * get() resolves both arguments before this runs, the application first. If the companion call
	 * returns null, a NullPointerException is thrown.
	 */
	public static ConsentManager provideConsentManager(Application application, AppConfig config) {
		return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideConsentManager(application, config));
	}
}
