package news.view.entity

/** State of a news card's text-to-speech button. */
enum class TtsButtonState {
    Available
}
