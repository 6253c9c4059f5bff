/*
 * Supplies a source factory made from its class alone, with no data source factory.
 */
package unnamed;

public final class ClassFactoryLoader implements FactorySupplier {
    public final int kind;
    public final Class factoryClass;

    public ClassFactoryLoader(int kind, Class factoryClass) {
        this.kind = kind;
        this.factoryClass = factoryClass;
    }
}
