package adaptive.render;

/**
 * Callback interface for receiving string messages.
 */
public interface StringCallback {
    /**
     * Called when a string message is received.
     * 
     * @param message The string content of the message
     */
    void onMessage(String message);
}
