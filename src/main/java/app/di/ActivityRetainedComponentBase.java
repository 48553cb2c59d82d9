package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;

/**
 * outlives single activity instances across configuration changes; activity components are created
 * beneath it.
 */
public abstract class ActivityRetainedComponentBase implements app.components.ActivityRetainedComponent, app.managers.ActivityComponentManager.ActivityRetainedEntryPoint, app.managers.ActivityRetainedComponentManager, app.generated.GeneratedComponent {

  @Override
  public abstract app.di.ActivityComponentBuilder activityComponentBuilder();

  @Override
  public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();

  public interface ActivityRetainedComponentBuilder extends app.di.ActivityRetainedComponentBuilder {

    @Override
    public app.components.ActivityRetainedComponent build();

    @Override
    public app.di.ActivityRetainedComponentBuilder savedStateHandleHolder(app.managers.SavedStateHandleHolder savedStateHandleHolder);
  }
}
