/*
 * Data holder pairing a key and a name with DetailsInfo entries; equality compares all three.
 */
package app.contactdetails

data class Section(val key: String, val name: String, val details: List<DetailsInfo>)
