/*
 * A stateless Action with one shared instance, created when the class initializes.
 */
package app.auth;

public final class EmptyAction extends Action
{
    public static final EmptyAction INSTANCE;
    
    static {
        INSTANCE = new EmptyAction();
    }
}
