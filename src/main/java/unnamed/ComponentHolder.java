/*
 * Holds one component in value: the channels registered on a messenger, by name, or a MIME
 * support table. A holder may also hold nothing.
 */
package unnamed;

public final class ComponentHolder {
    public final Object value;

    public ComponentHolder(Object value) {
        this.value = value;
    }
}
