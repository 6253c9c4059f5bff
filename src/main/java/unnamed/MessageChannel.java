/*
 * A named channel on a messenger. The engine side looks it up by name in the messenger and hands
 * each incoming call to onMessage; an exception thrown by the handler becomes the call's error,
 * carrying the exception's message.
 */
package unnamed;

import java.util.Map;

public final class MessageChannel {
    private final ComponentHolder messenger;
    private final String name;
    private DispatchAdapter handler;

    public MessageChannel(ComponentHolder messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets the handler and registers this channel on the messenger under its name. */
    public void setHandler(DispatchAdapter handler) {
        this.handler = handler;
        ((Map) messenger.value).put(name, this);
    }

    public void onMessage(ChannelCall call, ChannelResult result) {
        try {
            handler.onMethodCall(call, result);
        } catch (RuntimeException e) {
            result.error("error", e.getMessage(), null);
        }
    }
}
