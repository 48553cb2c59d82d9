/*
 * Declares the single call that fills the application object's injected members.
 */
package app.di;

import com.jalralix.threetiles.core.App;

public interface AppInjector {
    void injectApp(App app);
}
