/*
 * Builds three ordinal lookup tables, for switches over SearchState, DownloadState and
 * ItemSelection. Only RESULTS gets a case number in the first table, so every other SearchState
 * maps to 0 and falls to the default branch. The second table numbers PENDING, PROGRESS and
 * DOWNLOADED 1 to 3, and the third numbers Selected and CoverPending 1 and 2.
 */
package app.search;

import news.categories.ItemSelection;
import app.dravino.download.DownloadState;

public abstract class StateSwitchMaps {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        // Each array is sized from its own enum's values(), so no ordinal indexes past it, and any
        // constant missing at run time leaves its slot at 0.
        int[] iArr = new int[SearchState.values().length];
        try {
            iArr[SearchState.RESULTS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = iArr;
        int[] iArr1 = new int[DownloadState.values().length];
        try {
            iArr1[DownloadState.PENDING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr1[DownloadState.PROGRESS.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr1[DownloadState.DOWNLOADED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$1 = iArr1;
        int[] iArr2 = new int[ItemSelection.values().length];
        try {
            iArr2[ItemSelection.Selected.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr2[ItemSelection.CoverPending.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$2 = iArr2;
    }
}
