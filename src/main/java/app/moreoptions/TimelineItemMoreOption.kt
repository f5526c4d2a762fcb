/*
 * More-option data for a timeline item, which uses the item id as its id.
 */
package app.moreoptions

class TimelineItemMoreOption(val timelineItemId: String) : MoreOption {
  override val id: String
    get() = timelineItemId
}
