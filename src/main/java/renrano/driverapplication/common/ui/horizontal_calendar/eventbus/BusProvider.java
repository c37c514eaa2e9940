package renrano.driverapplication.common.ui.horizontal_calendar.eventbus;

import com.squareup.otto.Bus;

/**
 * The calendar's shared otto bus; disposeInstance drops it, and the next getInstance makes a new one.
 */
public final class BusProvider {

    private static Bus instance;

    private BusProvider() {
    }

    public static synchronized Bus getInstance() {
        if (instance == null) {
            instance = new Bus();
        }
        return instance;
    }

    public static synchronized void disposeInstance() {
        instance = null;
    }
}
