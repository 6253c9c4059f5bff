/*
 * Kind 14: tells every listener of the editor (primary) that the output settings fell back from
 * the request (tertiary) to the merged settings.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {
    private final MediaEditor editor;
    private final OutputSettings merged;

    public CallbackRunnable(int kind, MediaEditor editor, OutputSettings merged) {
        this.editor = editor;
        this.merged = merged;
    }

    @Override
    public void run() {
        for (ExportListener listener : (ListenerSet) editor.primary) {
            listener.onFallbackApplied((OutputSettings) editor.tertiary, merged);
        }
    }
}
