/*
 * Supplies an AppForegroundTracker from AppModule's companion foregroundManager method. That
 * method takes no arguments, so the factory has no fields.
 */
package app.di2;

import app.session3.AppForegroundTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ForegroundManagerFactory implements Factory<AppForegroundTracker> {
  @Override
  public AppForegroundTracker get() {
    return foregroundManager();
  }

  public static ForegroundManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppForegroundTracker foregroundManager() {
    return Preconditions.checkNotNullFromProvides((AppModule.Companion.foregroundManager()));
  }

  /**
   * Holds the one shared factory instance, which the JVM creates when create() first touches this
   * class.
   */
  public static final class InstanceHolder {
    public static final ForegroundManagerFactory INSTANCE = new ForegroundManagerFactory();
  }
}
