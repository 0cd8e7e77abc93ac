/*
 * Sealed action events for publication details; the only case requests notification permission.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.ActionEvent

sealed class PublicationDetailsActionEvent : ActionEvent() {
    class RequestNotificationPermission : PublicationDetailsActionEvent()
}
