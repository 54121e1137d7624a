package core.sdk.eventbus;

/**
 * Stand-in for the maker's SDK event (not served by any registry): posted when the user clicks an ad.
 */
public class ClickedAdEventBus {
}
