/*
 * Abstract loadable piece of media tied to one track and time range; subclasses implement load and
 * cancelLoad, while the base wraps the given data source in a StatsDataSource so bytes read, last
 * response headers and last opened Uri can be read back after loading.
 */
package app.media.chunk;

import android.net.Uri;

import androidx.annotation.Nullable;

import app.ids.IdGenerator2;
import upstream.DataSpec;
import upstream.StatsDataSource;
import util.Assertions;

import io.bidmachine.media3.exoplayer.upstream.Loader;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public abstract class LoadableChunk implements Loader.d {

    public final DataSpec dataSpec;

    public final StatsDataSource dataSource;

    /**
     * Takes a new id from IdGenerator2.getNewId when the chunk is constructed.
     */
    public final long loadId;

    public final int trackType;

    public final io.bidmachine.media3.common.a_2 trackFormat;

    public final int trackSelectionReason;

    @Nullable
    public final Object trackSelectionData;

    public final long startTimeUs;

    public final long endTimeUs;

    public LoadableChunk(io.bidmachine.media3.datasource.a_2 dataSource, DataSpec dataSpec, int trackType, io.bidmachine.media3.common.a_2 trackFormat, int trackSelectionReason, @Nullable Object trackSelectionData, long startTimeUs, long endTimeUs) {
        // All reads go through this wrapper; bytesLoaded, getResponseHeaders and getUri report
        // what it recorded.
        this.dataSource = new StatsDataSource(dataSource);
        // Assertions.checkNotNull rejects a null DataSpec at construction.
        this.dataSpec = Assertions.checkNotNull(dataSpec);
        this.trackType = trackType;
        this.trackFormat = trackFormat;
        this.trackSelectionReason = trackSelectionReason;
        this.trackSelectionData = trackSelectionData;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.loadId = IdGenerator2.getNewId();
    }

    public final long bytesLoaded() {
        return this.dataSource.getBytesRead();
    }

    public final long getDurationUs() {
        // For example startTimeUs 1,000,000 and endTimeUs 3,500,000 give 2,500,000 microseconds.
        return this.endTimeUs - this.startTimeUs;
    }

    @Override
    public abstract void cancelLoad();

    public final Map<String, List<String>> getResponseHeaders() {
        return this.dataSource.getLastResponseHeaders();
    }

    public final Uri getUri() {
        return this.dataSource.getLastOpenedUri();
    }

    @Override
    public abstract void load() throws IOException;
}
