package app.util

/** Held by ShareReceiverViewModel as its URI helper; no caller uses a member of it. */
class SimpleRepository
