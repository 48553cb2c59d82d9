/*
 * Creates an OkHttpClient by passing the Application from its provider to AppModule's companion
 * okHttpClient method. No module instance is stored, because that method sits on the companion
 * object.
 */
package app.di2;

import android.app.Application;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  public final Provider<Application> applicationProvider;

  public OkHttpClientFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OkHttpClient get() {
    return okHttpClient(applicationProvider.get());
  }

  public static OkHttpClientFactory create(Provider<Application> applicationProvider) {
    return new OkHttpClientFactory(applicationProvider);
  }

  /**
   * The Application goes in as the companion method's context argument; a null client raises
   * NullPointerException.
   */
  public static OkHttpClient okHttpClient(Application context) {
    return Preconditions.checkNotNullFromProvides((AppModule.Companion.okHttpClient(context)));
  }
}
