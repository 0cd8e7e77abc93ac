/*
 * Callers subclass this Android Handler to receive status codes as messages.
 */
package com.alrelor.api;

import android.os.Handler;

public abstract class GSmiAPIListener extends Handler { }
