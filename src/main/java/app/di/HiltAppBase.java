/*
 * Base Application that builds the app-wide Dagger component and injects the App subclass into
 * itself during onCreate. The component manager calls the supplier, which builds
 * DaggerAppComponent with this application as its context module. hiltInternalInject then casts
 * that component to AppInjector and runs injectApp at most once, guarded by the injected flag.
 */
package app.di;

import android.app.Application;

import androidx.annotation.CallSuper;

import com.jalralix.threetiles.core.App;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltAppBase extends Application implements
    GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return DaggerAppComponent.builder()
              .applicationContextModule(new ApplicationContextModule(HiltAppBase.this))
              .build();
        }
      });

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  public void hiltInternalInject() {
    if (!injected) {
      // The flag is set before injecting, so a re-entrant call during injection does nothing; the
      // cast on the next line needs the running instance to be an App.
      injected = true;
      ((AppInjector) generatedComponent()).injectApp(((App) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  @CallSuper
  public void onCreate() {
    // Injection runs before super.onCreate, so a subclass's code after its own super.onCreate()
    // call already sees its fields set.
    hiltInternalInject();
    super.onCreate();
  }
}
