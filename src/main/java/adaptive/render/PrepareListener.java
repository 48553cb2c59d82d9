package adaptive.render;

/**
 * Listener for prepare events.
 */
public interface PrepareListener {
    
    /**
     * Called on prepare.
     */
    void onPrepare();
}
