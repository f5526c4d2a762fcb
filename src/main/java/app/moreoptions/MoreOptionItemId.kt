package app.moreoptions

/** The id of the item whose more-options sheet was shown (a timeline item id for timeline posts). */
fun MoreOption.itemId(): String = id
