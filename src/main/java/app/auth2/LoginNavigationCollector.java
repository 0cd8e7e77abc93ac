/*
 * Reacts to login events from a flow: a GoToHome event closes its activity and either restarts
 * login or reports completion, and a later LoggedIn event completes only when a login was
 * restarted that way. The loginInProgress2 flag on the shared SessionManager carries that state
 * between the two events, so the GoToHome step must come first.
 */
package app.auth2;

import com.nordetor.prisauseraccountsdk.user_account.LoginEvent;

import app.images.DispatchFunction0;
import app.ui.render.ConfigValueProvider;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class LoginNavigationCollector implements FlowCollector {
    public final SessionManager loginController;
    public final DispatchFunction0 onComplete;

    public LoginNavigationCollector(SessionManager sessionManager, DispatchFunction0 dispatchFunction0) {
        this.loginController = sessionManager;
        this.onComplete = dispatchFunction0;
    }

    @Override
    public final Object emit(Object o, Continuation continuation) {
        LoginEvent loginEvent = (LoginEvent) o;
        if (loginEvent instanceof LoginEvent.GoToHome) {
            LoginEvent.GoToHome goToHome = (LoginEvent.GoToHome) loginEvent;
            LoginEvent.GoToHome.Origin origin = goToHome.getOrigin();
            // For PasswordRecovery and EmailActivation, the activity is closed and login starts
            // again, and the flag is set so the next LoggedIn event calls onComplete; every other
            // origin completes at once and calls onLogoutResult.
            switch (origin) {
                case PasswordRecovery:
                case EmailActivation:
                    goToHome.getActivity().finish();
                    this.loginController.login(goToHome.getActivity(), null, null, new ConfigValueProvider(7));
                    this.loginController.loginInProgress2 = true;
                    break;
                default:
                    this.onComplete.invoke();
                    this.loginController.onLogoutResult.invoke();
                    goToHome.getActivity().finish();
                    break;
            }
        } else if ((loginEvent instanceof LoginEvent.LoggedIn) && this.loginController.loginInProgress2) {
            this.onComplete.invoke();
            this.loginController.loginInProgress2 = false;
        }
        return Unit.INSTANCE;
    }
}
