/*
 * Declares the injection method that the Hilt base fragment calls on its generated component.
 */
package com.jalralix.threetiles.wheel.robbery.loose;

public interface RobberyLooseDialogFragmentComponent {

    void injectRobberyLooseDialogFragment(
        RobberyLooseDialogFragment fragment
    );

}
