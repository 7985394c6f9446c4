package unnamed;

import java.util.Observable;

/**
 * Tells the pages that watch it (the mine page) that the account or its bills changed, e.g. after
 * a login or a sync.
 */
public class ObservableManager extends Observable {
    private static final ObservableManager INSTANCE = new ObservableManager();

    public static ObservableManager getInstance() {
        return INSTANCE;
    }

    public void notifyChanged() {
        setChanged();
        notifyObservers();
    }
}
