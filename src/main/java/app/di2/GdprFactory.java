/*
 * Supplies a GdprConsent built by AppModule.Companion.provideGdpr from the Application in its
 * provider, and holds no module instance. Each get() resolves the application and calls the
 * companion again. A null result throws a NullPointerException.
 */
package app.di2;

import android.app.Application;
import app.gdpr.GdprConsent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GdprFactory implements Factory<GdprConsent> {
	
	public final Provider<Application> applicationProvider;
    public GdprFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }
	
	@Override
	public GdprConsent get() {
		return provideGdpr(applicationProvider.get());
	}
	public static GdprFactory create(Provider<Application> applicationProvider) {
        return new GdprFactory(applicationProvider);
    }
	public static GdprConsent provideGdpr(Application application) {
		return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideGdpr(application));
	}

}
