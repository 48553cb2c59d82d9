/*
 * Declares the entry point that fills a MainActivity's dependency fields.
 */
package app.di;

import com.jalralix.threetiles.core.MainActivity;

public interface MainActivityInjector {
    void injectMainActivity(MainActivity mainActivity);
}
