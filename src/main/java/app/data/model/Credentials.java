/*
 * Immutable holder for a token string given to its constructor.
 */
package app.data.model;

import java.util.Map;

public class Credentials {

    public final String token;

    public Credentials(String token, Map<String, String> options) {
        this.token = token;
    }
}
