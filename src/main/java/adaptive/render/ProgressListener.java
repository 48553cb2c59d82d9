package adaptive.render;

/**
 * Listener for receiving progress updates.
 */
public interface ProgressListener {
    
    /**
     * Called to report progress.
     * 
     * @param index      The first progress value
     * @param total      The second progress value
     * @param percentage The progress fraction
     */
    void onProgress(long index, long total, float percentage);
}
