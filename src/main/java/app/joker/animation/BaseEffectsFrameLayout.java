/*
 * Base FrameLayout for EffectsView that injects its members through Hilt while it is constructed.
 * The constructor asks for the generated component, which lazily creates the ViewComponentManager.
 * It then casts that component to EffectsViewInjector and passes itself, as an EffectsView, to
 * injectEffectsView. Outside the layout editor the manager therefore exists by the time the
 * constructor returns.
 */
package app.joker.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.jalralix.threetiles.game.view.fieldview.view.EffectsView;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseEffectsFrameLayout extends FrameLayout
        implements GeneratedComponentManagerHolder {

    public ViewComponentManager componentManager;

    public boolean injected;

    public BaseEffectsFrameLayout(Context context,
                             @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Members are injected once, from the constructor, except in the layout editor.
        if (!isInEditMode() && !injected) {
            // The flag is set before the injection call, so it already reads true even if that
            // call throws.
            injected = true;
            // Both casts hold only if the component implements EffectsViewInjector and the runtime
            // object is an EffectsView; otherwise a ClassCastException escapes the constructor.
            EffectsViewInjector injector = (EffectsViewInjector)
                    generatedComponent();
            injector.injectEffectsView(
                    (EffectsView) UnsafeCasts.unsafeCast(this));
        }
    }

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
}
