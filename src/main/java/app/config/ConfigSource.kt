package app.config

/** A Hilt module object handed to the singleton component (AppModule). */
class ConfigSource
