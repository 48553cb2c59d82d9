package com.jalralix.threetiles.norlatix.race.ui.race;

/**
 * Hilt_ValraNorFragment.inject casts its generated component to this interface.
 */
public interface ValraNorFragmentComponent {
    void injectValraNorFragment(ValraNorFragment fragment);
}
