package app.auth

/** A Hilt module object handed to the singleton component (AppModule). */
class AuthHolder
