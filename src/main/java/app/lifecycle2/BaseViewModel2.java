package app.lifecycle2;

import androidx.lifecycle.p1_2;

/**
 * Declares no members of its own; all behaviour comes from p1_2.
 */
public abstract class BaseViewModel2 extends p1_2 {}
