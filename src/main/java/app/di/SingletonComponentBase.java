/*
 * Application-wide root component: @Singleton bindings exist once per instance of it. It fills the
 * App's and SharingResultReceiver's injected members and hands out the builders for the
 * activity-retained and service components below it.
 */
package app.di;

import com.jalralix.threetiles.core.App;
import com.jalralix.threetiles.sharing.SharingResultReceiver;

import dagger.hilt.android.flags.FragmentGetContextFix;

import java.util.Set;

import javax.inject.Singleton;

@Singleton
public abstract class SingletonComponentBase implements AppInjector, com.jalralix.threetiles.sharing.SharingResultReceiverInjector, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {

  /**
   * Multibound set read by Hilt's fragment context flag; an empty set means no module bound the
   * flag.
   */
  @Override
  @FragmentGetContextFix.DisableFragmentGetContextFix
  public abstract Set<Boolean> getDisableFragmentGetContextFix();

  @Override
  public abstract void injectApp(App application);

  @Override
  public abstract void injectSharingResultReceiver(SharingResultReceiver receiver);

  @Override
  public abstract dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder();

  @Override
  public abstract dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder();
}
