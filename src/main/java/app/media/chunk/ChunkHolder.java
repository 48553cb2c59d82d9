/*
 * Mutable slot pairing an optional chunk with an end-of-stream flag; clear resets them to null and
 * false.
 */
package app.media.chunk;

import androidx.annotation.Nullable;

public final class ChunkHolder {

    @Nullable
    public LoadableChunk chunk;

    public boolean endOfStream;

    public void clear() {
        this.chunk = null;
        this.endOfStream = false;
    }
}
