/*
 * Kinds of message, each with a fixed number from 0 to 3 that getNumber returns for protobuf
 * encoding.
 */
package app.messaging2;

import com.google.firebase.encoders.proto.ProtoEnum;

public enum MessageType implements ProtoEnum {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);

    private final int number;

    MessageType(int number) {
        this.number = number;
    }
    @Override
    public int getNumber() {
        return number;
    }
}
