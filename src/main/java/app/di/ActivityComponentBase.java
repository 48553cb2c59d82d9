/*
 * Activity-scoped component: one is built per activity, with that activity bound, and it hands out
 * the builders for the fragment and view components that sit below it. It fills MainActivity's
 * injected members and supplies the internal factory Hilt uses to build default ViewModel
 * factories for the activity.
 */
package app.di;

import android.app.Activity;

import com.jalralix.threetiles.core.MainActivity;
import dagger.BindsInstance;

public abstract class ActivityComponentBase implements MainActivityInjector, dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {

  @Override
  public abstract dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder();

  @Override
  public abstract dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

  @Override
  public abstract void injectMainActivity(MainActivity activity);

  @Override
  public abstract dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder();

  public interface ActivityComponentBuilder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {

    @Override
    public dagger.hilt.android.components.ActivityComponent build();

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activity(@BindsInstance Activity activity);
  }
}
