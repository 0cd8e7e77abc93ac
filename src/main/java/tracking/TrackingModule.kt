package tracking

/** A Hilt module object handed to the singleton component (AppModule). */
class TrackingModule
