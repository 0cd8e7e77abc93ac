/*
 * Holds one process-wide mutable flag, stored statically in the companion object.
 */
package com.evsanor.dravino.android

class DoublePermissionsRequestFix {

    companion object {
        var permissionsWasRequested = false;
    }

}
