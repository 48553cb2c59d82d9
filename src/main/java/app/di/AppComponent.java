/*
 * Declares the Dagger graph of the app: the singleton root, its scoped subcomponents and the
 * modules that feed each level. Every subcomponent is reached only through a nested Builder that
 * extends the matching Hilt base builder. For each level, a small module binds that Builder to the
 * Hilt builder type, so Hilt's managers can create child components by the Hilt type alone. Each
 * builder module is installed in the parent level: activity-retained and service in the root,
 * activity and view model in activity-retained, fragment and view in activity, and
 * view-with-fragment in fragment.
 */
package app.di;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import app.di2.ActivityModule;
import app.di2.AppModule;
import app.di2.CampaignModule;
import app.di2.DataStoreModule;
import app.di2.DatabaseModule;
import app.di2.DispatcherModule;
import app.di2.RemoteStateModule;
import app.di2.RouterModule;
import app.di2.SyncModule;
import app.di2.TleProviderModule;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;

import javax.inject.Singleton;

/**
 * The component declarations over the bases of this package: Dagger generates DaggerAppComponent,
 * which HiltAppBase builds, from this file and the modules it names. Each level is a subcomponent of
 * the one above it (singleton, activity-retained, activity, fragment, view; view model under
 * activity-retained; service under singleton), reached through the Hilt builder its parent exposes.
 */
@Singleton
@Component(modules = {
    ApplicationContextModule.class,
    HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
    HiltWrapper_WorkerFactoryModule.class,
    WorkerModules.class,
    AppModule.class,
    CampaignModule.class,
    DataStoreModule.class,
    DatabaseModule.class,
    DispatcherModule.class,
    RemoteStateModule.class,
    RouterModule.class,
    SyncModule.class,
    TleProviderModule.class,
    AppComponent.ActivityRetainedCBuilderModule.class,
    AppComponent.ServiceCBuilderModule.class
})
public abstract class AppComponent extends SingletonComponentBase {

  // Carries the lifecycle and SavedStateHandle wrappers and ViewModelModules.KeyModule, and
  // installs the builders of its two children, activity and view model.
  @ActivityRetainedScoped
  @Subcomponent(modules = {
      HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
      HiltWrapper_SavedStateHandleModule.class,
      ViewModelModules.KeyModule.class,
      AppComponent.ActivityCBuilderModule.class,
      AppComponent.ViewModelCBuilderModule.class
  })
  public abstract static class ActivityRetainedC extends ActivityRetainedComponentBase {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBase.ActivityRetainedComponentBuilder {
    }
  }

  // Besides the app's ActivityModule, carries Hilt's default view-model factory module and
  // installs the builders of the fragment and plain view levels.
  @ActivityScoped
  @Subcomponent(modules = {
      HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
      ActivityModule.class,
      AppComponent.FragmentCBuilderModule.class,
      AppComponent.ViewCBuilderModule.class
  })
  public abstract static class ActivityC extends ActivityComponentBase {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBase.ActivityComponentBuilder {
    }
  }

  // Its only module installs the view-with-fragment builder, so views inside a fragment are
  // created under the fragment level rather than the activity level.
  @FragmentScoped
  @Subcomponent(modules = AppComponent.ViewWithFragmentCBuilderModule.class)
  public abstract static class FragmentC extends FragmentComponentBase {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBase.FragmentComponentBuilder {
    }
  }

  // Has no modules of its own; as a subcomponent it sees the bindings of the activity level above
  // it.
  @ViewScoped
  @Subcomponent
  public abstract static class ViewC extends ViewComponentBase {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBase.ViewComponentBuilder {
    }
  }

  /**
   * Views inside a fragment: the same view injections as ViewC, with the fragment's bindings too.
   */
  @ViewScoped
  @Subcomponent
  public abstract static class ViewWithFragmentC extends ViewComponentBase implements ViewWithFragmentComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  // Placed under activity-retained rather than activity, so view models take their dependencies
  // from the level that Hilt keeps across configuration changes.
  @ViewModelScoped
  @Subcomponent(modules = {
      HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
      ViewModelModules.BindsModule.class
  })
  public abstract static class ViewModelC extends ViewModelComponentBase {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBase.ViewModelComponentBuilder {
    }
  }

  // Installed directly in the root, so a service sees only singleton bindings and its own.
  @ServiceScoped
  @Subcomponent
  public abstract static class ServiceC extends ServiceComponentBase {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBase.ServiceComponentBuilder {
    }
  }

  // Naming the subcomponent in the module lets Dagger generate its builder, and @Binds exposes
  // that builder under Hilt's ActivityRetainedComponentBuilder type; the other builder modules
  // below follow the same pattern.
  @Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  // Installed only in FragmentC, so this builder exists only in graphs that have a fragment.
  @Module(subcomponents = ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }
}
