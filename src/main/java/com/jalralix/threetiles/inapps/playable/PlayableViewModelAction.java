/*
 * A callback that asks CustomPlayableViewModel for one of two computed values and returns it.
 */
package com.jalralix.threetiles.inapps.playable;

import kotlin.jvm.functions.Function0;

public final class PlayableViewModelAction implements Function0 {
    
    public final  int kind;
    
    public final  CustomPlayableViewModel model;
    
    public PlayableViewModelAction ( CustomPlayableViewModel customPlayableViewModel, int i ) {
        kind = i;
        model = customPlayableViewModel;
    }

    @Override
    public final Object invoke(  ) {
        // Kind 0 collects the in-app product ids, and any other kind builds the section state map;
        // both calls pass the model to its own method.
        switch (kind) {
            case 0 : {
                return model.collectInAppProductIds(
                    model
                );
            }
            default : {
                return model.createSectionStateMap(
                    model
                );
            }
        }
    }

}
