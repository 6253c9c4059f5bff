/*
 * Marks caption text that is cut before the cue is shown.
 */
package unnamed;

public final class RemovedTextSpan {
}
