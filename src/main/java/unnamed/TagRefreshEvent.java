package unnamed;

/**
 * Asks the main screen to set up the one-yuan withdrawal tags again and refresh the tab marks.
 */
public class TagRefreshEvent {
}
