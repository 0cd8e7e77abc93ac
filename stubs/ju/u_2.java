// Stand-in for Cloud Firestore's internal Logger (not served): debug lines go to logcat.
package ju;

public class u_2 {
    public static void a(String tag, String format, Object... args) {
        android.util.Log.d("Firestore", tag + ": " + String.format(format, args));
    }
}
