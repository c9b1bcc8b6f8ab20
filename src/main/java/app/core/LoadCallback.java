/*
 * Callback fired after an answer is bound; UserRepository.fetch passes request code 0.
 */
package app.core;

public interface LoadCallback {
    void onLoaded(int requestCode);
}
