package adaptive.render;

/**
 * Base interface for controllers that can be cleared, started, stopped
 * and queried for their state.
 * 
 * <p>Open and close events are reported through the
 * {@link Observer2} interface.
 */
public interface Controller {
    /**
     * Clears/resets the controller state.
     */
    void clear();
    
    
    /**
     * Checks whether this controller is currently active/running.
     * 
     * @return true if the controller is active, false otherwise
     */
    boolean isActive();
    
    
    /**
     * Starts the controller's operation.
     */
    void start();
    
    
    /**
     * Stops the controller's operation.
     */
    void stop();
    
    
    /**
     * Observer interface for controller lifecycle events.
     */
    interface Observer2 {
        /**
         * Called when the controller has opened/started.
         */
        void onOpen();
        
        
        /**
         * Called when the controller has closed/stopped.
         */
        void onClose();
    }
}
