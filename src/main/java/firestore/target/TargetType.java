/*
 * Lists the kinds of target, each tied to a wire number, with conversion both ways through
 * forNumber and getNumber.
 */
package firestore.target;

public enum TargetType {
    QUERY(5),
    DOCUMENTS(6),
    PIPELINE_QUERY(13),
    TARGETTYPE_NOT_SET(0);

    private final int value;

    private TargetType(int value) {
        this.value = value;
    }

    @Deprecated
    public static TargetType valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Only 0, 5, 6 and 13 match a constant; any other number, such as 7 or -1, returns null
     * instead of throwing.
     */
    public static TargetType forNumber(int value) {
        if (value == 0) {
            return TARGETTYPE_NOT_SET;
        }
        if (value == 5) {
            return QUERY;
        }
        if (value == 6) {
            return DOCUMENTS;
        }
        if (value != 13) {
            return null;
        }
        return PIPELINE_QUERY;
    }

    public int getNumber() {
        return this.value;
    }
}
