/*
 * Resolves a Hilt component of the requested type from a holder, unwrapping component managers
 * recursively until a GeneratedComponent is reached.
 */
package app.component;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

public final class ComponentLookup {

    public static <T> T get(Object componentHolder, Class<T> clazz) {
        if (componentHolder instanceof GeneratedComponent) {
            // clazz.cast throws ClassCastException if the component is not an instance of the
            // requested type.
            return clazz.cast(componentHolder);
        }
        if (componentHolder instanceof GeneratedComponentManager) {
            return get(((GeneratedComponentManager) componentHolder).generatedComponent(), clazz);
        }
        // Any other holder ends here; a null holder also fails both checks, and its getClass call
        // then throws NullPointerException.
        throw new IllegalStateException("Given component holder " + componentHolder.getClass() + " does not implement " + GeneratedComponent.class + " or " + GeneratedComponentManager.class);
    }
}
