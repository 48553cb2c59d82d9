package adaptive.render;

/**
 * Listener for add and remove events carrying an integer value.
 */
public interface CountListener {
    
    /**
     * Called when an item is added.
     * 
     * @param count The value passed with the event
     */
    void onAdd(Integer count);
    
    /**
     * Called when an item is removed.
     * 
     * @param count The value passed with the event
     */
    void onRemove(Integer count);
}
