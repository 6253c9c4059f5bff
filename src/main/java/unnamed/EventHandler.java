/*
 * Posts events on its looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class EventHandler extends Handler {
    public EventHandler(Looper looper) {
        super(looper);
    }
}
