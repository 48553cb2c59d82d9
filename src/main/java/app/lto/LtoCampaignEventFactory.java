/*
 * Deferred producer of a CampaignEvent for an Lto badge config: each invoke() builds a new event
 * from the config's event key.
 */
package app.lto;

import com.jalralix.threetiles.badge.config.BadgeConfig;
import com.jalralix.threetiles.gandalf.CampaignEvent;

import app.fn.NoArgFunction;

public final class LtoCampaignEventFactory implements NoArgFunction {

    public final int variant;
    public final BadgeConfig.Lto lto;

    /**
     * Neither argument is checked; a null lto fails only when invoke() calls getEventKey().
     */
    public LtoCampaignEventFactory(final BadgeConfig.Lto lto, final int variant) {
        this.variant = variant;
        this.lto = lto;
    }

    @Override
    public Object invoke() {
        // оба варианта создают одно и то же событие
        switch (variant) {
            case 0:
                return new CampaignEvent(lto.getEventKey(), null);
            default:
                return new CampaignEvent(lto.getEventKey(), null);
        }
    }
}
