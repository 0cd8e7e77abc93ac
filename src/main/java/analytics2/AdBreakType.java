/*
 * Lists the kinds of ad break: on-demand pre-, mid- and post-roll, live, their branded forms,
 * branded as content, and OTHER.
 */
package analytics2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdBreakType {
	
	ON_DEMAND_PRE_ROLL,
	ON_DEMAND_MID_ROLL,
	ON_DEMAND_POST_ROLL,
	LIVE,
	BRANDED_ON_DEMAND_PRE_ROLL,
	BRANDED_ON_DEMAND_MID_ROLL,
	BRANDED_ON_DEMAND_POST_ROLL,
	BRANDED_AS_CONTENT,
	BRANDED_DURING_LIVE,
	OTHER;
	
	/**
	 * Built once from values(), so getEntries hands back the same shared list on each call.
	 */
	private static final EnumEntries<AdBreakType> $ENTRIES = EnumEntriesKt.enumEntries(values());
	
	public static EnumEntries<AdBreakType> getEntries() {
		return $ENTRIES;
	}

}
