package event;

/**
 * Asks a screen with an image captcha for a new one (the codes entered so far are void).
 */
public class ImageCodeRefreshEvent {
}
