/*
 * Lists the kinds of video: long- and short-form on demand, live, their user-generated forms,
 * bumper and OTHER.
 */
package analytics2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VideoType {
	
	LONG_FORM_ON_DEMAND,
	SHORT_FORM_ON_DEMAND,
	LIVE,
	USER_GENERATED_LONG_FORM_ON_DEMAND,
	USER_GENERATED_SHORT_FORM_ON_DEMAND,
	USER_GENERATED_LIVE,
	BUMPER,
	OTHER;
	
    /**
     * Cached once, so getEntries returns one shared list.
     */
    private static final EnumEntries<VideoType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<VideoType> getEntries() {
        return $ENTRIES;
    }
}
