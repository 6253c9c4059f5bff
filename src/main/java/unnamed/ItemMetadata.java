/*
 * The metadata of a media entry; an export uses only the empty one.
 */
package unnamed;

public final class ItemMetadata {
    public static final ItemMetadata EMPTY = new ItemMetadata();
}
