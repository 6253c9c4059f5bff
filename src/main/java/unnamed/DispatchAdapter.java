/*
 * One adapter class for two uses, told apart by kind. Kind 20 wraps the editor and routes channel
 * calls: export runs on the calling thread, thumbnails run on the editor's single-thread executor
 * (state) and reply on its main-looper handler (tertiary), anything else is not implemented.
 * Kind 27 wraps a SpeedAudioProcessor and maps an input time to the output time at its speed.
 */
package unnamed;

import android.os.Handler;

import java.util.List;
import java.util.concurrent.ExecutorService;

public final class DispatchAdapter {
    private final Object target;

    public DispatchAdapter(int kind, Object target) {
        this.target = target;
    }

    public void onMethodCall(ChannelCall call, ChannelResult result) {
        MediaEditor editor = (MediaEditor) target;
        switch (call.method) {
            case "export":
                editor.export(call, result);
                break;
            case "thumbnails":
                Handler mainHandler = (Handler) editor.tertiary;
                ((ExecutorService) editor.state).execute(() -> {
                    try {
                        List thumbnails = MediaEditor.extractThumbnails((String) call.argument("path"));
                        mainHandler.post(() -> result.success(thumbnails));
                    } catch (Exception e) {
                        mainHandler.post(() -> result.error("error", e.getMessage(), null));
                    }
                });
                break;
            default:
                result.notImplemented();
        }
    }

    public long outputTimeUs(long inputTimeUs) {
        return (long) (inputTimeUs / (double) ((SpeedAudioProcessor) target).speed.speed);
    }
}
