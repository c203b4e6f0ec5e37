package event;

/**
 * Posted when night mode is turned on or off (stored under "isShowNight").
 */
public class NightModeChangeEvent {
}
