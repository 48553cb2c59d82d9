package adaptive.render;

/**
 * Interface for delayed execution with pause/resume support.
 */
public interface PlaybackControl {
    
    /**
     * Schedules a delayed action.
     * 
     * @param ms The number of milliseconds to delay
     */
    void postDelayed(long ms);
    
    /**
     * Resumes execution of paused tasks.
     */
    void resume();
    
    /**
     * Pauses execution of tasks.
     */
    void pause();
}
