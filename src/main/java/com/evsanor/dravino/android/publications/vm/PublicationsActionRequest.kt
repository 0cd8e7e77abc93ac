/*
 * Sealed action requests for publications, whose only case is ReloadRoot.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.ActionEvent

sealed class PublicationsActionRequest : ActionEvent() {
    class ReloadRoot : PublicationsActionRequest()
}
