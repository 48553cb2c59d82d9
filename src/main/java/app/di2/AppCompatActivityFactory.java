/*
 * Supplies an AppCompatActivity by passing a Context from its provider to the ActivityModule's
 * appCompatActivity method. get() only feeds the static helper the held module and a freshly read
 * Context, so both paths share one null check.
 */
package app.di2;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppCompatActivityFactory implements Factory<AppCompatActivity> {
  public final ActivityModule module;

  public final Provider<Context> contextProvider;

  public AppCompatActivityFactory(ActivityModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Throws NullPointerException if the module returns null, so callers never receive a null
   * activity.
   */
  public static AppCompatActivity appCompatActivity(ActivityModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides((instance.appCompatActivity(context)));
  }

  public static AppCompatActivityFactory create(ActivityModule module,
      Provider<Context> contextProvider) {
    return new AppCompatActivityFactory(module, contextProvider);
  }

  @Override
  public AppCompatActivity get() {
    return appCompatActivity(module, contextProvider.get());
  }
}
