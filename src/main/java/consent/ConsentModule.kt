package consent

/** A Hilt module object handed to the singleton component (AppModule). */
class ConsentModule
