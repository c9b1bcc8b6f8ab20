/*
 * Checked exception that carries only a detail message string.
 */
package app.data.model;

public class DataException extends Exception {
    public DataException(String detailMessage) {
        super(detailMessage);
    }
}
