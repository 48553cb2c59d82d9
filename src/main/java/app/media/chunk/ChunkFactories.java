/*
 * Static helpers that each take a ChunkReader.Factory and one setting; none applies the setting,
 * so callers get the same builder or format back.
 */
package app.media.chunk;

import listener.ChunkListener;

// Default implementations: each hands back one of its arguments unchanged.
public final class ChunkFactories {

    /**
     * The builder is ignored; the given format object is what comes back.
     */
    public static io.bidmachine.media3.common.a_2 withFormat(ChunkReader.Factory builder, io.bidmachine.media3.common.a_2 format) {
        return format;
    }

    public static ChunkReader.Factory withEnabled(ChunkReader.Factory builder, boolean enabled) {
        return builder;
    }

    public static ChunkReader.Factory withIndex(ChunkReader.Factory builder, int index) {
        return builder;
    }

    public static ChunkReader.Factory withListener(ChunkReader.Factory builder, ChunkListener.Factory listenerFactory) {
        return builder;
    }
}
