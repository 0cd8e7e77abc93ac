/*
 * Fills a table indexed by zxing Mode ordinal with NUMERIC 1, ALPHANUMERIC 2, BYTE 3 and KANJI 4.
 */
package qrcode;

import com.google.zxing.qrcode.decoder.Mode;

/**
 * Maps each QR mode to its switch case index.
 */
public abstract class QrModeMapper {

	/**
	 * Sized from Mode.values(), so any mode not set below stays 0 and matches no numbered case.
	 */
	public static final int[] $SwitchMap$qrencoder$Mode = new int[Mode.values().length];

	static {
		// The per-entry try lets a mode missing at run time be skipped without failing class
		// setup.
		try {
			$SwitchMap$qrencoder$Mode[Mode.NUMERIC.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$qrencoder$Mode[Mode.ALPHANUMERIC.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$qrencoder$Mode[Mode.BYTE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$qrencoder$Mode[Mode.KANJI.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
	}
}
