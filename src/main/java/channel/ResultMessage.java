/*
 * Produces a log message string only when invoked. The kind fixed at construction chooses the
 * text, and the stored RequestResult is appended to it.
 */
package channel;

import app.auth.RequestResult;

import app.di.CommonUtils;

import kotlin.jvm.functions.Function0;

import service.Clock;

public final class ResultMessage implements Function0 {

    public final int kind;
    public final RequestResult result;

    public ResultMessage(RequestResult result, int type) {
        this.kind = type;
        this.result = result;
    }

    /**
     * @return java.lang.String
     */
    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                return "Usage result: " + result;
            case 1:
                return "Creating channel finished with result: " + result;
            case 2:
                return "Updating channel finished with result: " + result;
            case 3:
                // Kind 3 casts the result's value to Clock and prints its id, so it requires that
                // value to be a Clock.
                return CommonUtils.appendString(
                        "Airship channel created: ", ((Clock) result.value).id);
            case 4:
                return "Channel registration finished with result: " + result;
            // Any kind other than 0 to 4 gives the registration text without the colon.
            default :
                return "Channel registration finished with result " + result;
        }

    }
}
