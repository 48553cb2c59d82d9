package adaptive.render;

/**
 * Listener for finish events.
 */
public interface FinishListener {
    
    /**
     * Called when finished.
     */
    void onFinish();
}
