/*
 * Component built per ViewModel with that ViewModel's SavedStateHandle and ViewModelLifecycle
 * bound. HiltViewModelFactory reads its two maps, both keyed by ViewModel class, to find how to
 * create the requested ViewModel.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.BindsInstance;
import dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import java.util.Map;

import javax.inject.Provider;

import dagger.hilt.android.ViewModelLifecycle;

public abstract class ViewModelComponentBase implements dagger.hilt.android.components.ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {

  /**
   * Values are the assisted factories of ViewModels that take runtime arguments, typed as Object
   * because each factory's type differs.
   */
  @Override
  @HiltViewModelAssistedMap
  public abstract Map<Class<?>, Object> getHiltViewModelAssistedMap();

  /**
   * A class absent from this map is not built by this component.
   */
  @Override
  @HiltViewModelMap
  public abstract Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap();

  public interface ViewModelComponentBuilder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {

    @Override
    public dagger.hilt.android.components.ViewModelComponent build();

    /**
     * Both this and viewModelLifecycle must be set before build(), since the component binds each
     * of them.
     */
    @Override
    public dagger.hilt.android.internal.builders.ViewModelComponentBuilder savedStateHandle(@BindsInstance SavedStateHandle savedStateHandle);

    @Override
    public dagger.hilt.android.internal.builders.ViewModelComponentBuilder viewModelLifecycle(@BindsInstance ViewModelLifecycle viewModelLifecycle);
  }
}
