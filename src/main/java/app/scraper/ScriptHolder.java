/*
 * Result type that ScriptConverter returns; its constructor receives the extracted script text.
 */
package app.scraper;

public final class ScriptHolder {
    public ScriptHolder(String content) {
    }
}
