/*
 * Kinds of message event, each with a fixed number that getNumber returns for protobuf encoding.
 */
package app.messaging2;

import com.google.firebase.encoders.proto.ProtoEnum;

public enum EventType implements ProtoEnum {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    private final int number;

    EventType(int number) {
        this.number = number;
    }
    @Override
    public int getNumber() {
        return number;
    }
}
