package app.content.model2;

/**
 * An enum whose constants carry their own numeric code (match periods, sets, statuses); the codes
 * are what the feed sends, so map by getCode and never by ordinal.
 */
public interface CodedEnum {
    int getCode();
}
