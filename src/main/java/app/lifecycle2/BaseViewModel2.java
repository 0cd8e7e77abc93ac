/*
 * Empty abstract ViewModel base that adds no state or behaviour of its own.
 */
package app.lifecycle2;

import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel2 extends ViewModel {}
