package adaptive.render;

import content.Source2;

/**
 * Task host for a content source.
 * 
 * @see BaseTaskHost
 * @see Source2
 */
public class ContentHost extends BaseTaskHost {

    /**
     * getName reads this source on every call rather than caching the name; a null source makes it
     * throw NullPointerException.
     */
    public final Source2 source;


    /**
     * Creates a new ContentHost for a content source.
     * 
     * @param source The content source this host represents
     * @param engine The render engine instance
     */
    public ContentHost(Source2 source, rendering.RenderEngine engine) {
        super(engine);
        this.source = source;
    }


    /**
     * Gets the name of the source.
     * 
     * @return The name of the source
     */
    @Override
    public String getName() {
        return source.getName();
    }


    /**
     * Gets the content source this host represents.
     * 
     * @return The Source2 instance
     */
    public Source2 getSource() {
        return source;
    }
}
