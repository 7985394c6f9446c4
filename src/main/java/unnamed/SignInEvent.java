package unnamed;

/**
 * Posted on EventBus when the step store reports the sign-in state.
 */
public class SignInEvent {

    private boolean signIn;

    public void setSignIn(boolean signIn) {
        this.signIn = signIn;
    }
}
