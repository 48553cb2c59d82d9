/*
 * Returns the Gson from AppModule.Companion.provideGson(). The factory needs no inputs, so
 * create() always hands back the one holder instance, which is built when the holder class is
 * first loaded.
 */
package app.di2;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
	@Override
	public Gson get() {
		return provideGson();
	}
	public static GsonFactory create() {
        return GsonFactoryHolder.instance;
    }
	public static Gson provideGson() {
		return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideGson());
	}
	public static final class GsonFactoryHolder {
        public static final GsonFactory instance = new GsonFactory();
    }

}
