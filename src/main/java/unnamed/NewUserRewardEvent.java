package unnamed;

/**
 * Posted on EventBus when the new user confirms the first sign-in reward.
 */
public class NewUserRewardEvent {
}
