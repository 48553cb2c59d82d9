package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import java.util.Map;

import dagger.hilt.android.ViewModelLifecycle;

/**
 * the Hilt view model factory reads both maps through the entry point this class implements.
 */
public abstract class ViewModelComponentBase implements dagger.hilt.android.components.ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {

  @Override
  public abstract Map getHiltViewModelAssistedMap();

  @Override
  public abstract Map getHiltViewModelMap();

  public interface ViewModelComponentBuilder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {

    @Override
    public dagger.hilt.android.components.ViewModelComponent build();

    /**
     * the handle and the lifecycle are bound per build, so each component serves one view model.
     */
    @Override
    public dagger.hilt.android.internal.builders.ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle);

    @Override
    public dagger.hilt.android.internal.builders.ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle);
  }
}
