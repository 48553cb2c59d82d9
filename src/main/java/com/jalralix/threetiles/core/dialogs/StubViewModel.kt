/*
 * Adds nothing to BaseDialogViewModel beyond giving it an injectable constructor.
 */
package com.jalralix.threetiles.core.dialogs

import javax.inject.Inject

class StubViewModel @Inject constructor(

) : BaseDialogViewModel()
