package unnamed;

/**
 * Posted on EventBus when the user agrees to the consent dialog (type 1).
 */
public class AuthorityEvent {
    private final int type;

    public AuthorityEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
