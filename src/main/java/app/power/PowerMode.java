/*
 * Enum with two constants, LOW_POWER and HIGH_SPEED, in that order.
 */
package app.power;

public enum PowerMode {
  LOW_POWER,
  HIGH_SPEED
}
