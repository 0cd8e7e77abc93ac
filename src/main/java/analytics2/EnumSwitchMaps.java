/*
 * Builds two lookup tables that turn enum ordinals into fixed case numbers. Mapping 0 covers
 * VideoType, from LONG_FORM_ON_DEMAND as 1 to OTHER as 8, and mapping 1 covers AdBreakType, from
 * ON_DEMAND_PRE_ROLL as 1 to OTHER as 10. Both are filled once in the static initializer, before
 * any switch reads them.
 */
package analytics2;

public abstract class EnumSwitchMaps {
	
	public static final int[] $EnumSwitchMapping$0;
	public static final int[] $EnumSwitchMapping$1;

	static {
		// Length follows values(), so a constant that has no line here maps to 0, which matches no
		// numbered case.
		int[] is = new int[VideoType.values().length];
		// Each entry has its own try, so a constant absent at run time raises NoSuchFieldError, is
		// skipped, and the rest are still filled.
		try {
			is[VideoType.LONG_FORM_ON_DEMAND.ordinal()] = 1;
		} catch (NoSuchFieldError e1) {}
		try {
			is[VideoType.SHORT_FORM_ON_DEMAND.ordinal()] = 2;
		} catch (NoSuchFieldError e1) {}
		try {
			is[VideoType.LIVE.ordinal()] = 3;
		} catch (NoSuchFieldError e1) {}
		try {
			is[VideoType.USER_GENERATED_LONG_FORM_ON_DEMAND.ordinal()] = 4;
		} catch (NoSuchFieldError e1) {}
		try {
			is[VideoType.USER_GENERATED_SHORT_FORM_ON_DEMAND.ordinal()] = 5;
		} catch (NoSuchFieldError e1) {}
		try {
			is[VideoType.USER_GENERATED_LIVE.ordinal()] = 6;
		} catch (NoSuchFieldError e1) {}
		try {
			is[VideoType.BUMPER.ordinal()] = 7;
		} catch (NoSuchFieldError e1) {}
		try {
			is[VideoType.OTHER.ordinal()] = 8;
		} catch (NoSuchFieldError e1) {}
		// Published only after all eight entries are written.
		$EnumSwitchMapping$0 = is;
		int[] is1 = new int[AdBreakType.values().length];
		try {
			// Case numbers follow declaration order, so ON_DEMAND_PRE_ROLL at ordinal 0 gets 1 and
			// OTHER at ordinal 9 gets 10.
			is1[AdBreakType.ON_DEMAND_PRE_ROLL.ordinal()] = 1;
		} catch (NoSuchFieldError e1) {}
		try {
			is1[AdBreakType.ON_DEMAND_MID_ROLL.ordinal()] = 2;
		} catch (NoSuchFieldError e1) {}
		try {
			is1[AdBreakType.ON_DEMAND_POST_ROLL.ordinal()] = 3;
		} catch (NoSuchFieldError e1) {}
		try {
			is1[AdBreakType.LIVE.ordinal()] = 4;
		} catch (NoSuchFieldError e1) {}
		try {
			is1[AdBreakType.BRANDED_ON_DEMAND_PRE_ROLL.ordinal()] = 5;
		} catch (NoSuchFieldError e1) {}
		try {
			is1[AdBreakType.BRANDED_ON_DEMAND_MID_ROLL.ordinal()] = 6;
		} catch (NoSuchFieldError e1) {}
		try {
			is1[AdBreakType.BRANDED_ON_DEMAND_POST_ROLL.ordinal()] = 7;
		} catch (NoSuchFieldError e1) {}
		try {
			is1[AdBreakType.BRANDED_AS_CONTENT.ordinal()] = 8;
		} catch (NoSuchFieldError e1) {}
		try {
			is1[AdBreakType.BRANDED_DURING_LIVE.ordinal()] = 9;
		} catch (NoSuchFieldError e1) {}
		try {
			is1[AdBreakType.OTHER.ordinal()] = 10;
		} catch (NoSuchFieldError e1) {}
		$EnumSwitchMapping$1 = is1;
	}

}
