/*
 * Turns one-shot login and registration events into calls on the shared AnalyticsTracker2. Form
 * error and success events are tracked under the name of their form's screen. User steps are
 * tracked with a fixed screen and stage, and registration steps and navigation between the two
 * forms also reset the tracker's state to the new screen and stage. An event type not handled here
 * throws NoWhenBranchMatchedException.
 */
package app.auth2;

import android.util.Log;

import com.nordetor.prisauseraccountsdk.common.system.OneShot;
import com.nordetor.prisauseraccountsdk.user_account.LoginMarcadoEvent;

import analytics.tracking.AnalyticsTracker2;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import tracking.UserEventType;

import kotlinx.coroutines.flow.FlowCollector;

public final class MarcadoEventCollector implements FlowCollector {
    public final AnalyticsTracker2 controller;

    public MarcadoEventCollector(AnalyticsTracker2 analyticsTracker2) {
        this.controller = analyticsTracker2;
    }

    @Override
    public final Object emit(Object o, Continuation continuation) {
        // get() on the OneShot may return null, in which case nothing is tracked and Unit is
        // returned.
        Object value = ((OneShot) o).get();
        if (value != null) {
            LoginMarcadoEvent loginMarcadoEvent = (LoginMarcadoEvent) value;
            if (loginMarcadoEvent instanceof LoginMarcadoEvent.FormError) {
                LoginMarcadoEvent.FormError formError = (LoginMarcadoEvent.FormError) loginMarcadoEvent;
                String screenName;
                // LOGIN maps to "login" and REGISTER to "registro"; any other Screen value throws
                // NoWhenBranchMatchedException, so a new Screen constant fails here until it gets
                // its own case.
                switch (formError.getScreen()) {
                    case LOGIN:
                        screenName = "login";
                        break;
                    case REGISTER:
                        screenName = "registro";
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // The error list is logged and also passed to trackFormEvent, and the screen name
                // is passed a second time as a later argument.
                Log.d("error", formError.getErrors().toString());
                LoginUtils.trackFormEvent(this.controller, screenName, "inicio", UserEventType.FORM_ERROR, formError.getErrors(), screenName, null, 32);
            } else if (loginMarcadoEvent instanceof LoginMarcadoEvent.FormSuccess) {
                String screenName2;
                switch (((LoginMarcadoEvent.FormSuccess) loginMarcadoEvent).getScreen()) {
                    case LOGIN:
                        screenName2 = "login";
                        break;
                    case REGISTER:
                        screenName2 = "registro";
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // A success event carries no error list, so null takes its place.
                LoginUtils.trackFormEvent(this.controller, screenName2, "inicio", UserEventType.FORM_SUCCESS, null, screenName2, null, 40);
            } else if (loginMarcadoEvent.equals(LoginMarcadoEvent.UserLoginInit.INSTANCE)) {
                LoginUtils.trackFormEvent(this.controller, "login", "inicio", UserEventType.USER_LOGIN_INIT, null, null, null, 56);
            } else if (!loginMarcadoEvent.equals(LoginMarcadoEvent.UserLogin.INSTANCE)) {
                if (loginMarcadoEvent.equals(LoginMarcadoEvent.UserRegisterInit.INSTANCE)) {
                    LoginUtils.trackFormEvent(this.controller, "registro", "inicio", UserEventType.USER_REGISTER_INIT, null, null, null, 56);
                } else if (loginMarcadoEvent.equals(LoginMarcadoEvent.UserPreRegister.INSTANCE)) {
                    LoginUtils.trackFormEvent(this.controller, "registro", "preregistro", UserEventType.USER_PRE_REGISTER, null, null, null, 56);
                    // The pre-registration step is tracked first, and then the tracker's state is
                    // reset to the same screen and stage, "registro" and "preregistro"; the
                    // completed registration below follows the same order.
                    LoginUtils.resetState(this.controller, "registro", "preregistro");
                } else if (loginMarcadoEvent.equals(LoginMarcadoEvent.UserRegister.INSTANCE)) {
                    LoginUtils.trackFormEvent(this.controller, "registro", "completado", UserEventType.USER_REGISTER, null, null, null, 56);
                    LoginUtils.resetState(this.controller, "registro", "completado");
                } else if (loginMarcadoEvent.equals(LoginMarcadoEvent.NavigateFromLoginToRegister.INSTANCE)) {
                    // Navigation events track nothing and only reset the state to the "inicio"
                    // stage of the target form.
                    LoginUtils.resetState(this.controller, "registro", "inicio");
                } else {
                    // Any event not matched by an earlier branch ends here and throws.
                    if (!loginMarcadoEvent.equals(LoginMarcadoEvent.NavigateFromRegisterToLogin.INSTANCE)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    LoginUtils.resetState(this.controller, "login", "inicio");
                }
            }
        }
        return Unit.INSTANCE;
    }
}
