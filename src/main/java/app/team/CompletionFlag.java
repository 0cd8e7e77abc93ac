/*
 * Base class that gives subclasses a mutable completed flag, which starts as false.
 */
package app.team;

public abstract class CompletionFlag {
    public boolean completed = false;
}
