package app.contactdetails

/**
 * A section of the contact details: its translated label and the rows it shows. Its views are
 * kept under [key], the section's name.
 */
data class ContactSection(
    val name: String,
    val label: String,
    val details: List<DetailsInfo>
) {
    val key: String
        get() = name
}
