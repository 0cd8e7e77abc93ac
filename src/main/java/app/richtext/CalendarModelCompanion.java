package app.richtext;

/** CalendarModel's companion: stateless; CalendarModel keeps its one instance. */
public final class CalendarModelCompanion {
}
