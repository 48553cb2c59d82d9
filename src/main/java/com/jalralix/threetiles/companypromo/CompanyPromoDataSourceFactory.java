/*
 * Supplies ExoPlayer data sources chosen by kind. Kind 0 returns the stored target itself as a
 * RawResourceDataSource on every call. Any other kind builds a fresh AssetDataSource from the
 * target MusicPlayer's application context on each call.
 */
package com.jalralix.threetiles.companypromo;

import app.sound.MusicPlayer;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

public final class CompanyPromoDataSourceFactory implements DataSource.Factory {

    // Selects which data source is created; target's type depends on it
    public final int kind;
    /**
     * Typed as Object, so a target of the wrong type fails only when createDataSource casts it.
     */
    public final Object target;

    public CompanyPromoDataSourceFactory(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final DataSource createDataSource() {
        switch (this.kind) {
            case 0:
                return (RawResourceDataSource) this.target;
            default:
                MusicPlayer musicPlayer = (MusicPlayer) this.target;
                return new AssetDataSource(musicPlayer.getApplicationContext());
        }
    }
}
