/*
 * True only when imageRevision is non-null and equals metaState's actual revision. A null
 * imageRevision or a null metaState yields false.
 */
package com.jalralix.threetiles.main.view.tools.onboarding

import com.jalralix.threetiles.meta.core.MetaState
import com.jalralix.threetiles.meta.core.getActualRevision

class RevisionMatchCombiner {

    suspend operator fun invoke(
        imageRevision: Int?,
        metaState: MetaState?
    ): Boolean {
        return imageRevision != null && imageRevision == metaState?.getActualRevision()
    }
}
