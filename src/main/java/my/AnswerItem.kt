package my

/**
 * A live-event question-and-answer message: who asks, the question and the answer (empty when missing).
 */
class AnswerItem(
    id: String,
    elementType: String?,
    date: Long?,
    pinned: Boolean?,
    title: String?,
    description: String?,
    val asker: String,
    val ask: String,
    val answer: String
) : BaseSection(id, elementType, pinned, date, title, description)
