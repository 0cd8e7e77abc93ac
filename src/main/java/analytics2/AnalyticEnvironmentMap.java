/*
 * Maps each AnalyticEnvironment ordinal to a case number (DEV 1, PRE 2, PRO 3) so a switch can
 * branch on it.
 */
package analytics2;

import com.nordetor.sdkanalytics.model.AnalyticEnvironment;

public abstract class AnalyticEnvironmentMap {
	
	public static final int[] $EnumSwitchMapping$0;

	static {
		// Sized by values(), so any constant not listed stays 0; each try skips a constant missing
		// at run time.
		int[] is = new int[AnalyticEnvironment.values().length];
		try {
			is[AnalyticEnvironment.DEV.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			is[AnalyticEnvironment.PRE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			is[AnalyticEnvironment.PRO.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		$EnumSwitchMapping$0 = is;
	}

}
