package app.di;

import android.app.Service;

/**
 * only the builder is declared here; service() binds the service instance before build().
 */
public abstract class ServiceComponentBase implements app.components.ServiceComponent, app.generated.GeneratedComponent {

  public interface ServiceComponentBuilder extends app.di.ServiceComponentBuilder {

    @Override
    public app.components.ServiceComponent build();

    @Override
    public app.di.ServiceComponentBuilder service(Service service);
  }
}
