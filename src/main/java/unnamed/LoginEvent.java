package unnamed;

/**
 * Posted after a login (type 1): the main screen then syncs the user's bills.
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
