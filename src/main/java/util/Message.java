/*
 * Immutable holder for one text string, created only within this package.
 */
package util;

public class Message {
    private final String text;

    Message(String msg) {
        text = msg;
    }

    public String getText() {
        return text;
    }
}
