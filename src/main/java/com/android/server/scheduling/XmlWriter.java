package com.android.server.scheduling;

import java.io.PrintWriter;

/**
 * Writes XML text through a PrintWriter, indenting each line by the current level.
 */
public class XmlWriter {

    /**
     * Each level adds four spaces, so a child of the root is written as "    <startTimeMs>".
     */
    private static final String INDENT = "    ";

    private final PrintWriter writer;

    private int indent;

    private boolean atLineStart = true;

    /**
     * Create a writer over a PrintWriter that the caller makes and flushes.
     *
     * @param writer where the XML text goes.
     */
    public XmlWriter(PrintWriter writer) {
        this.writer = writer;
    }

    /**
     * Write text, putting the current indent before the start of each line.
     *
     * @param text the text to write.
     */
    public void print(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // The indent is written only before a line's first character, so blank lines get no
            // trailing spaces. A level change takes effect on the next line written.
            if (atLineStart && c != '\n') {
                for (int level = 0; level < indent; level++) {
                    writer.print(INDENT);
                }
            }
            writer.print(c);
            // This starts true so the very first line is indented too.
            atLineStart = c == '\n';
        }
    }

    /**
     * Indent the lines that follow one level more.
     */
    public void increaseIndent() {
        indent++;
    }

    /**
     * Indent the lines that follow one level less.
     */
    public void decreaseIndent() {
        // A level below zero indents nothing, because the loop in print never runs.
        indent--;
    }
}
