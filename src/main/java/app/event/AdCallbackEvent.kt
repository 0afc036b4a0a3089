package app.event

/** Posted on the event bus when an ad's callback comes back to the dialog that showed it. */
class AdCallbackEvent
