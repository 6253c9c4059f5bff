/*
 * The reply to one channel call, handed in by the engine side; exactly one method is called.
 */
package unnamed;

public interface ChannelResult {
    void success(Object value);

    void error(String code, String message, Object details);

    void notImplemented();
}
