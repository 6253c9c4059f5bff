/*
 * Hears how an export ends and answers the channel call on the editor's main-looper handler
 * (tertiary). A fallback of the output settings is logged.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

public final class ExportListener {
    private final MediaEditor editor;
    private final ChannelResult result;

    public ExportListener(MediaEditor editor, ChannelResult result) {
        this.editor = editor;
        this.result = result;
    }

    public void onCompleted() {
        ((Handler) editor.tertiary).post(() -> result.success(null));
    }

    public void onError(Exception error) {
        ((Handler) editor.tertiary).post(() -> result.error("error", error.getMessage(), null));
    }

    public void onFallbackApplied(OutputSettings requested, OutputSettings merged) {
        Log.i("ExportListener", "Output settings fell back from " + requested + " to " + merged);
    }
}
