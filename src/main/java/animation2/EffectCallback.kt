package animation2

/**
 * The callback a DisposableEffect over a state hands to its dispose result (SwitchLambda kind 22,
 * DisposableEffectResult kind 11); no caller reaches a member of it.
 */
interface EffectCallback
