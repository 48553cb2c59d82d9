/*
 * Declares an abstract view-level Hilt component with its builder, which takes the View through
 * view() and returns the component from build().
 */
package app.di;

import android.view.View;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewComponentHolder implements ViewComponent, GeneratedComponent {

  public interface Builder extends ViewComponentBuilder {
    @Override
    ViewComponent build();

    @Override
    ViewComponentBuilder view(View view);
  }
}
