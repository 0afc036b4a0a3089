package logging

/** The Java name of [app.log.Logger] (its static `withTag`). */
class AdLogger private constructor() : app.log.Logger("")
