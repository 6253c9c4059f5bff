/*
 * Told how a secure-storage migration ended.
 */
package unnamed;

public interface MigrationCallback {
    void onSuccess(Object value);

    void onError(Exception error);
}
