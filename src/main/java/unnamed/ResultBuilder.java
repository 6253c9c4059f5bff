/*
 * What an export produced: the output's duration and file size.
 */
package unnamed;

public final class ResultBuilder {
    public long durationUs;
    public long fileSizeBytes;
}
