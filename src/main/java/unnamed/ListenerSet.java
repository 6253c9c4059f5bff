/*
 * The listeners of an export, which may be walked while another thread adds one.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerSet extends CopyOnWriteArraySet<ExportListener> {
}
