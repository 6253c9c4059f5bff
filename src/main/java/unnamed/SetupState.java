/*
 * One of the setup objects that the setup holder keeps.
 */
package unnamed;

public interface SetupState {
}
