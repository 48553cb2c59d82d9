/*
 * Service-scoped component: each is built for one Service, which the builder binds so that
 * bindings in this scope can depend on it.
 */
package app.di;

import android.app.Service;
import dagger.BindsInstance;

public abstract class ServiceComponentBase implements dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent {

  public interface ServiceComponentBuilder extends dagger.hilt.android.internal.builders.ServiceComponentBuilder {

    @Override
    public dagger.hilt.android.components.ServiceComponent build();

    @Override
    public dagger.hilt.android.internal.builders.ServiceComponentBuilder service(@BindsInstance Service service);
  }
}
