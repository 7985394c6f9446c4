package unnamed;

/**
 * Asks the main screen to colour the status bar (a web page's "statusBarColor" message).
 */
public class StatusBarColorEvent {
    private String color;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
