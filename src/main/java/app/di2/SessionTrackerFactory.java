/*
 * Returns the ActivitySessionTracker from AppModule.Companion.sessionTracker(), which needs no
 * inputs. create() always returns the single holder instance, created when
 * SessionTrackerFactoryHolder is first loaded, but each get() still calls the companion again.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.session3.ActivitySessionTracker;

public final class SessionTrackerFactory implements Factory<ActivitySessionTracker> {
	
	@Override
	public ActivitySessionTracker get() {
		return sessionTracker();
	}
	public static SessionTrackerFactory create() {
        return SessionTrackerFactoryHolder.instance;
    }
	public static ActivitySessionTracker sessionTracker() {
		return Preconditions.checkNotNullFromProvides(AppModule.Companion.sessionTracker());
	}
	public static final class SessionTrackerFactoryHolder {
        public static final SessionTrackerFactory instance = new SessionTrackerFactory();
    }

}
