package app.ui.config

/** How a top bar is set off from the content below it: a divider line or an elevation shadow. */
enum class StepKind {
    STEP_DIVIDER,
    ELEVATED,
}
