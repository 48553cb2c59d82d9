package app.di;

import android.app.Activity;

import com.jalralix.threetiles.core.MainActivity;

public abstract class ActivityComponentBase implements MainActivityInjector, app.components.ActivityComponent, app.factories.FragmentFactoryProvider.ActivityFactoryEntryPoint, dagger.hilt.android.internal.lifecycle.a_2, app.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, app.managers.ComponentManager.ComponentBuilderEntryPoint, app.generated.GeneratedComponent {

  /**
   * fragment components built from here are children of this one, so fragment bindings can depend
   * on activity-scoped ones.
   */
  @Override
  public abstract app.di.FragmentComponentBuilder fragmentComponentBuilder();

  @Override
  public abstract app.factories.FragmentFactoryProvider.InternalFactoryFactory getHiltInternalFactoryFactory();

  /**
   * fills only fields declared on MainActivity and its supertypes, because Dagger members
   * injection follows the declared parameter type.
   */
  @Override
  public abstract void injectMainActivity(MainActivity activity);

  /**
   * for views attached straight to the activity; views inside a fragment use the fragment
   * component's builder instead.
   */
  @Override
  public abstract app.di.ViewComponentBuilder viewComponentBuilder();

  public interface ActivityComponentBuilder extends app.di.ActivityComponentBuilder {

    @Override
    public app.components.ActivityComponent build();

    /**
     * binds the given activity into the component being built.
     */
    @Override
    public app.di.ActivityComponentBuilder activity(Activity activity);
  }
}
