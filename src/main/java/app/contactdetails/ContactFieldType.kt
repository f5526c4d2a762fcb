package app.contactdetails

/**
 * The type of a profile field, as the server names it (in any case). ContactDetailsObserver and
 * EditModeObserver tell TEXTAREA, DATE and BIRTHDAY apart by their position.
 */
enum class ContactFieldType {
    TEXT,
    CHECKBOX,
    TEXTAREA,
    DATE,
    BIRTHDAY,
    LINK,
    PHONE,
    EMAIL,
    OPTIONS
}
