package adaptive.render;

import android.view.View;
import android.view.ViewGroup;

/**
 * UI target abstraction that provides the view displaying rendered content.
 */
public interface RenderTarget {
    
    /**
     * Initializes the render target.
     */
    void initialize();
    
    /**
     * Attaches the render target to a view group.
     * 
     * @param parent the parent view group to attach to
     */
    void attachTo(ViewGroup parent);
    
    /**
     * Detaches the render target from its parent view group.
     */
    void detach();
    
    /**
     * Dismisses/removes the render target.
     */
    void dismiss();
    
    /**
     * Checks if the render target is currently showing.
     * 
     * @return true if showing, false otherwise
     */
    boolean isShowing();
    
    /**
     * Returns the Android view for this render target.
     * 
     * @return the view
     */
    View getView();
    
    /**
     * Gets the controller for this render target.
     * 
     * @return the controller
     */
    content.Presenter getController();
    
    /**
     * Hides the render target.
     */
    void hide();
    
    /**
     * Shows the render target.
     */
    void show();
    
    /**
     * Recycles the render target for reuse.
     */
    void recycle();
}
