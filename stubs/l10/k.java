// Stand-in for Airship's NotificationChannelCompat (obfuscated l10.k; the Airship SDK is not served here): a notification channel's id, name, importance and settings.
package l10;

import android.net.Uri;

public class k {
	public final String id;
	public final CharSequence name;
	public final int importance;
	/** Show badge. */
	public boolean e;
	/** Vibrate. */
	public boolean d;
	/** Sound. */
	public Uri j;

	public k(String id, CharSequence name, int importance) {
		this.id = id;
		this.name = name;
		this.importance = importance;
	}
}
