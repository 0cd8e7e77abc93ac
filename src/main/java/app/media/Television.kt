package app.media

/** A Hilt module object handed to the singleton component (AppModule). */
class Television
