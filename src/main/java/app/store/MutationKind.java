/*
 * Names five mutation kinds for callers to tell apart.
 */
package app.store;

public enum MutationKind {
  Set,
  MergeSet,
  Update,
  Argument,
  ArrayArgument,
}
