package app.di;

import com.jalralix.threetiles.core.App;
import com.jalralix.threetiles.sharing.SharingResultReceiver;

import java.util.Set;

import javax.inject.Singleton;

@Singleton
public abstract class SingletonComponentBase implements AppInjector, com.jalralix.threetiles.sharing.SharingResultReceiverInjector, app.contextfix.FragmentContextFix.FragmentContextFixEntryPoint, app.managers.SingletonComponentEntryPoint, app.managers.RetainedComponentEntryPoint, app.generated.GeneratedComponent {

  @Override
  public abstract Set getDisableFragmentGetContextFix();

  @Override
  public abstract void injectApp(App application);

  @Override
  public abstract void injectSharingResultReceiver(SharingResultReceiver receiver);

  @Override
  public abstract app.di.ActivityRetainedComponentBuilder retainedComponentBuilder();

  @Override
  public abstract app.di.ServiceComponentBuilder serviceComponentBuilder();
}
