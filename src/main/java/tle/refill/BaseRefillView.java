package tle.refill;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jalralix.threetiles.view.refill.RefillView;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base for RefillView, the layer the refill animations fly across, which injects its fields from
 * the constructor.
 */
public abstract class BaseRefillView extends FrameLayout implements GeneratedComponentManagerHolder {
    private ViewComponentManager componentManager;

    /**
     * Set on the first inject() call, so later calls do nothing.
     */
    private boolean injected = false;

    public BaseRefillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor's edit mode, where injected fields stay unset.
        if (!isInEditMode()) {
            inject();
        }
    }

    public ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public void inject() {
        if (!injected) {
            injected = true;
            // The component must implement this interface, or the cast throws ClassCastException.
            RefillViewInjector injector = ((RefillViewInjector) generatedComponent());
            injector.injectRefillView(UnsafeCasts.<RefillView>unsafeCast(this));
        }
    }

    @Override
    public final ViewComponentManager componentManager() {
        // Created on first use and kept for the view's lifetime.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }
}
