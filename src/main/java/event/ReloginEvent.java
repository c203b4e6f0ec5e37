package event;

/**
 * Posted when sign-up must start again from its first step (the verification has expired).
 */
public class ReloginEvent {
}
