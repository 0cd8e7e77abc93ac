/*
 * Sender platforms, each with a fixed number from 0 to 3 that getNumber returns for protobuf
 * encoding.
 */
package app.messaging2;

import com.google.firebase.encoders.proto.ProtoEnum;

public enum PlatformType implements ProtoEnum {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);

    private final int number;

    PlatformType(int number) {
        this.number = number;
    }
    @Override
    public int getNumber() {
        return number;
    }
}
