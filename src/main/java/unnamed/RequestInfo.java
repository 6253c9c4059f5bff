/*
 * How a media entry's data is requested; an export uses only the empty one.
 */
package unnamed;

public final class RequestInfo {
    public static final RequestInfo EMPTY = new RequestInfo();
}
