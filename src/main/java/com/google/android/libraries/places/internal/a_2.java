package com.google.android.libraries.places.internal;

import android.content.res.Resources;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.di.ServiceLocator;

import timber.log.Timber;

/**
 * The app's shared outlined snippets: the primary service and the app resources from the
 * ServiceLocator, and the string building and tagged logging its callers repeat.
 */
public final class a_2 {

    private a_2() {
    }

    /** The app's resources. */
    public static Resources c() {
        return ServiceLocator.getInstance().getContext().getResources();
    }

    /** The primary service, or null before activation. */
    public static Service f() {
        return ServiceLocator.getInstance().getServiceManager().getPrimaryService();
    }

    /** A list item key: the hash, the separator, the position. */
    public static String h(int hash, int index, String separator) {
        return hash + separator + index;
    }

    /** Appends the last value and the closing character and returns the text. */
    public static String l(StringBuilder sb, int value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    /** The prefix followed by the value (text, or any object as its toString gives it). */
    public static String m(Object value, String prefix) {
        return prefix + value;
    }

    /** Starts tagged log text: tags the tree's next message and returns a builder holding the message start. */
    public static StringBuilder q(Timber.Tree tree, String tag, String message) {
        ((Timber.Forest) tree).tag(tag);
        return new StringBuilder(message);
    }

    /** A builder with the first text, the value and the second text. */
    public static StringBuilder r(String first, String value, String second) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(value);
        sb.append(second);
        return sb;
    }

    /** A builder with a label, a value, a label, a value and the next label. */
    public static StringBuilder s(String label1, String value1, String label2, String value2, String label3) {
        StringBuilder sb = new StringBuilder(label1);
        sb.append(value1);
        sb.append(label2);
        sb.append(value2);
        sb.append(label3);
        return sb;
    }

    /** Appends the first label and value, then the second label and value. */
    public static void v(int value1, int value2, String label1, String label2, StringBuilder sb) {
        sb.append(label1);
        sb.append(value1);
        sb.append(label2);
        sb.append(value2);
    }

    /** Logs an unexpected value under the tag. */
    public static void x(int value, String message, String tag) {
        Timber.Forest.tag(tag);
        Timber.Forest.d(message + value);
    }
}
