/*
 * Holds a service plus a second service, serviceFrom, which may be null.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.Service

class ServiceAdded(val service: Service, val serviceFrom: Service?)
