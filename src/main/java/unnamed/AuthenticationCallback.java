/*
 * What the biometric prompt calls when authentication ends.
 */
package unnamed;

public interface AuthenticationCallback {
    void onAuthenticationSucceeded(Object value);

    void onAuthenticationFailed(Exception exc);
}
