package unnamed;

/**
 * Posted after a login (type 1): the main screen then syncs the user's bills. Type 0 (after a
 * logout, and when the mine tab refreshes after a login) reloads the sign-in strip.
 */
public class LoginEvent {
    private final int type;

    public LoginEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
