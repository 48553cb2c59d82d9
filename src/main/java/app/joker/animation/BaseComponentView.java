package app.joker.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import managers.ComponentManager;
import components.GeneratedComponentManager2;

/**
 * Unlike the frame layout bases, this class injects nothing in its constructor, and the injected
 * flag is never set here.
 */
public abstract class BaseComponentView extends View
        implements GeneratedComponentManager2 {

    public ComponentManager componentManager;

    public boolean injected;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // The component manager is created lazily on first use.
    @Override
    public final ComponentManager componentManager()  {
        if (componentManager == null) {
            componentManager = new ComponentManager(this, false);
        }
        return componentManager;
    }

    public BaseComponentView(Context context,
                          AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
