/*
 * Base class for a check whose result is reported through optional callbacks. A subclass
 * implements check() and then calls ok() or cancel(), which run the positive or negative callback
 * if one is set. The setters return this, so a caller can chain the callbacks and the
 * negative-result message before calling check(). The dialog callback and the message are only
 * stored here, for subclasses to use.
 */
package com.evsanor.dravino.android.core;

import android.content.Context;

public abstract class BaseChecker {

    protected final Context mContext;

    protected OnDialogDisplayed mOnDialogDisplayed;
    protected OnNegativeResult  mOnNegativeResult;
    protected OnPositiveResult  mOnPositiveResult;

    protected String mNegativeResultMessage;

    public BaseChecker(Context context) {
        mContext = context;
    }

    public abstract void check();

    /**
     * Does nothing when no negative callback is set, so calling it without a listener is harmless.
     */
    public void cancel(){
        if(mOnNegativeResult != null)
            mOnNegativeResult.onNegativeResult();
    }

    /**
     * Does nothing when no positive callback is set, just like cancel().
     */
    public void ok(){
        if(mOnPositiveResult != null)
            mOnPositiveResult.onPositiveResult();
    }

    public BaseChecker setNegativeResult(OnNegativeResult result){
        mOnNegativeResult = result;
        return this;
    }

    public BaseChecker setNegativeResultMessage(String message) {
        this.mNegativeResultMessage = message;
        return this;
    }

    public BaseChecker setOnDialogDisplayed(OnDialogDisplayed displayed){
        mOnDialogDisplayed = displayed;
        return this;
    }

    public BaseChecker setPositiveResult(OnPositiveResult result){
        mOnPositiveResult = result;
        return this;
    }

    //inner classes

    public interface OnNegativeResult {
        void onNegativeResult();
    }

    public interface OnDialogDisplayed {
        void onDialogDisplayed();
    }

    public interface OnPositiveResult {
        void onPositiveResult();
    }

}
