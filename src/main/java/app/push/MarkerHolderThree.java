/*
 * Empty final class with no members or behaviour of its own.
 */
package app.push;

public final class MarkerHolderThree {}
