package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import java.util.Map;

import app.entrypoint.ViewModelLifecycle;

/**
 * the Hilt view model factory reads both maps through the entry point this class implements.
 */
public abstract class ViewModelComponentBase implements app.components.ViewModelComponent, HiltViewModelFactory.d, app.generated.GeneratedComponent {

  @Override
  public abstract Map getHiltViewModelAssistedMap();

  @Override
  public abstract Map getHiltViewModelMap();

  public interface ViewModelComponentBuilder extends app.di.ViewModelComponentBuilder {

    @Override
    public app.components.ViewModelComponent build();

    /**
     * the handle and the lifecycle are bound per build, so each component serves one view model.
     */
    @Override
    public app.di.ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle);

    @Override
    public app.di.ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle);
  }
}
