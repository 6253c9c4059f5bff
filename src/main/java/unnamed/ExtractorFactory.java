/*
 * A factory that an export or a source-factory cache takes and hands on; nothing calls into it.
 */
package unnamed;

public interface ExtractorFactory {
}
