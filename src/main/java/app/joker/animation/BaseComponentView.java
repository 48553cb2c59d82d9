/*
 * Base custom View that holds a Hilt ViewComponentManager and exposes its generated component.
 * Unlike the two frame-layout bases, its constructor only forwards to View and requests no member
 * injection.
 */
package app.joker.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class BaseComponentView extends View
        implements GeneratedComponentManagerHolder {

    public ViewComponentManager componentManager;

    public boolean injected;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // The component manager is created lazily on first use.
    @Override
    public final ViewComponentManager componentManager()  {
        if (componentManager == null) {
            componentManager = new ViewComponentManager(this, false);
        }
        return componentManager;
    }

    public BaseComponentView(Context context,
                          AttributeSet attrs,
                          int defStyleAttr) {
        // No component manager is built here; it first appears on the first generatedComponent or
        // componentManager call.
        super(context, attrs, defStyleAttr);
    }
}
