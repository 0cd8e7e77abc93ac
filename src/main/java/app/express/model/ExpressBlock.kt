package app.express.model

/**
 * One block of an express news body, told apart by [type] (title 0, opening 1, paragraph 2,
 * picture 3); a block is shown unless it says otherwise.
 */
open class ExpressBlock(val type: Int, open val isVisible: Boolean = true)
