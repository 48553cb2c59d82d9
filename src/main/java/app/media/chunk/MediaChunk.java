/*
 * Abstract media chunk that adds clipped start and end times to a Chunk and, after init binds a
 * ChunkOutput, looks up per-track first sample indices from the output's write indices.
 */
package app.media.chunk;

import androidx.annotation.Nullable;

import upstream.DataSpec;
import util.Assertions;

import java.io.IOException;

public abstract class MediaChunk extends Chunk {

    public final long clippedStartTimeUs;
    public final long clippedEndTimeUs;

    public ChunkOutput chunkOutput;
    public int[] writeIndices;

    public MediaChunk(io.bidmachine.media3.datasource.a_2 dataSource, DataSpec dataSpec, io.bidmachine.media3.common.a_2 trackFormat, int trackSelectionReason, @Nullable Object trackSelectionData, long startTimeUs, long endTimeUs, long clippedStartTimeUs, long clippedEndTimeUs, long chunkIndex) {
        super(dataSource, dataSpec, trackFormat, trackSelectionReason, trackSelectionData, startTimeUs, endTimeUs, chunkIndex);
        this.clippedStartTimeUs = clippedStartTimeUs;
        this.clippedEndTimeUs = clippedEndTimeUs;
    }

    @Override
    public abstract void cancelLoad();

    /**
     * Must run before getFirstSampleIndex, since it caches the output's write index array.
     */
    public void init(ChunkOutput output) {
        this.chunkOutput = output;
        this.writeIndices = output.getWriteIndices();
    }

    public final int getFirstSampleIndex(int i) {
        // With writeIndices {4, 9}, i = 1 returns 9; a null array fails the state check and an i
        // outside the array throws.
        return Assertions.checkStateNotNull(this.writeIndices)[i];
    }

    @Override
    public abstract void load() throws IOException;
}
