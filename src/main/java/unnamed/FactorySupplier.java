/*
 * Supplies the media source factory of one content type.
 */
package unnamed;

public interface FactorySupplier {
}
