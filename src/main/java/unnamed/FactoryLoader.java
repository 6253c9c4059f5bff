/*
 * Supplies a source factory made from target (a factory class, or the editor for progressive
 * media) with the data source factory; kind tells the content type's loader apart.
 */
package unnamed;

public final class FactoryLoader implements FactorySupplier {
    public final Object target;
    public final SequenceBuilder dataSourceFactory;
    public final int kind;

    public FactoryLoader(Object target, SequenceBuilder dataSourceFactory, int kind) {
        this.target = target;
        this.dataSourceFactory = dataSourceFactory;
        this.kind = kind;
    }
}
