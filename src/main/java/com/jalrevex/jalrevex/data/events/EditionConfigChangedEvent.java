/*
 * Defines a field-less marker event signalling that edition configuration changed.
 */
package com.jalrevex.jalrevex.data.events;

public class EditionConfigChangedEvent {

    public EditionConfigChangedEvent() {
    }
}
