/*
 * Component that outlives configuration changes of one activity. It is built with a
 * SavedStateHandleHolder bound and hands out the builder for the activity component below it. Its
 * lifecycle object lets code learn when this retained scope ends.
 */
package app.di;

import dagger.BindsInstance;
import dagger.hilt.android.ActivityRetainedLifecycle;

public abstract class ActivityRetainedComponentBase implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {

  @Override
  public abstract dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder();

  @Override
  public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();

  public interface ActivityRetainedComponentBuilder extends dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {

    @Override
    public dagger.hilt.android.components.ActivityRetainedComponent build();

    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder savedStateHandleHolder(@BindsInstance dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder);
  }
}
