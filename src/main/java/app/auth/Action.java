/*
 * Abstract base type with no members; EmptyAction extends it.
 */
package app.auth;

public abstract class Action
{
}
