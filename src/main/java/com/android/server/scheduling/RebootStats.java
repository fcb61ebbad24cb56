package com.android.server.scheduling;

import java.io.IOException;

import javax.xml.datatype.DatatypeConfigurationException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds six optional reboot statistics; each field is boxed so that null means "never set", which
 * lets write() omit the element and a later read() leave it unset instead of recording a stored
 * zero.
 */
public class RebootStats {

    private Long startTimeMs;

    private Long readyTimeMs;

    private Integer timesBlockedByInteractivity;

    private Integer timesBlockedByAppActivity;

    private Integer timesBlockedBySubsystems;

    private Long timeUntilNextInteractionMs;

    /**
     * Get startTimeMs.
     *
     * @return value of startTimeMs.
     */
    public long getStartTimeMs() {
        if (startTimeMs == null) {
            // Returns 0 when unset, so callers that must tell "unset" apart from a real 0 have to
            // check hasStartTimeMs() first.
            return 0;
        }
        return startTimeMs;
    }

    /**
     * Checks if startTimeMs has been set.
     *
     * @return true if startTimeMs has been set.
     */
    boolean hasStartTimeMs() {
        if (startTimeMs == null) {
            return false;
        }
        return true;
    }

    /**
     * Set startTimeMs.
     *
     * @param startTimeMs New value for startTimeMs.
     */
    public void setStartTimeMs(long startTimeMs) {
        this.startTimeMs = startTimeMs;
    }

    /**
     * Get readyTimeMs.
     *
     * @return value of readyTimeMs.
     */
    public long getReadyTimeMs() {
        if (readyTimeMs == null) {
            // Returns 0 when unset; use hasReadyTimeMs() to tell this apart from a stored 0.
            return 0;
        }
        return readyTimeMs;
    }

    /**
     * Checks if readyTimeMs has been set.
     *
     * @return true if readyTimeMs has been set.
     */
    boolean hasReadyTimeMs() {
        if (readyTimeMs == null) {
            return false;
        }
        return true;
    }

    /**
     * Set readyTimeMs.
     *
     * @param readyTimeMs New value for readyTimeMs.
     */
    public void setReadyTimeMs(long readyTimeMs) {
        this.readyTimeMs = readyTimeMs;
    }

    /**
     * Get timesBlockedByInteractivity.
     *
     * @return value of timesBlockedByInteractivity.
     */
    public int getTimesBlockedByInteractivity() {
        if (timesBlockedByInteractivity == null) {
            // An unset count reads as 0, the same as a count that was explicitly set to 0.
            return 0;
        }
        return timesBlockedByInteractivity;
    }

    /**
     * Checks if timesBlockedByInteractivity has been set.
     *
     * @return true if timesBlockedByInteractivity has been set.
     */
    boolean hasTimesBlockedByInteractivity() {
        if (timesBlockedByInteractivity == null) {
            return false;
        }
        return true;
    }

    /**
     * Set timesBlockedByInteractivity.
     *
     * @param timesBlockedByInteractivity New value for timesBlockedByInteractivity.
     */
    public void setTimesBlockedByInteractivity(int timesBlockedByInteractivity) {
        this.timesBlockedByInteractivity = timesBlockedByInteractivity;
    }

    /**
     * Get timesBlockedByAppActivity.
     *
     * @return value of timesBlockedByAppActivity.
     */
    public int getTimesBlockedByAppActivity() {
        if (timesBlockedByAppActivity == null) {
            return 0;
        }
        return timesBlockedByAppActivity;
    }

    /**
     * Checks if timesBlockedByAppActivity has been set.
     *
     * @return true if timesBlockedByAppActivity has been set.
     */
    boolean hasTimesBlockedByAppActivity() {
        if (timesBlockedByAppActivity == null) {
            return false;
        }
        return true;
    }

    /**
     * Set timesBlockedByAppActivity.
     *
     * @param timesBlockedByAppActivity New value for timesBlockedByAppActivity.
     */
    public void setTimesBlockedByAppActivity(int timesBlockedByAppActivity) {
        this.timesBlockedByAppActivity = timesBlockedByAppActivity;
    }

    /**
     * Get timesBlockedBySubsystems.
     *
     * @return value of timesBlockedBySubsystems.
     */
    public int getTimesBlockedBySubsystems() {
        if (timesBlockedBySubsystems == null) {
            return 0;
        }
        return timesBlockedBySubsystems;
    }

    /**
     * Checks if timesBlockedBySubsystems has been set.
     *
     * @return true if timesBlockedBySubsystems has been set.
     */
    boolean hasTimesBlockedBySubsystems() {
        if (timesBlockedBySubsystems == null) {
            return false;
        }
        return true;
    }

    /**
     * Set timesBlockedBySubsystems.
     *
     * @param timesBlockedBySubsystems New value for timesBlockedBySubsystems.
     */
    public void setTimesBlockedBySubsystems(int timesBlockedBySubsystems) {
        this.timesBlockedBySubsystems = timesBlockedBySubsystems;
    }

    /**
     * Get timeUntilNextInteractionMs.
     *
     * @return value of timeUntilNextInteractionMs.
     */
    public long getTimeUntilNextInteractionMs() {
        if (timeUntilNextInteractionMs == null) {
            // Returns 0 when unset; use hasTimeUntilNextInteractionMs() to tell this apart from a
            // stored 0.
            return 0;
        }
        return timeUntilNextInteractionMs;
    }

    /**
     * Checks if timeUntilNextInteractionMs has been set.
     *
     * @return true if timeUntilNextInteractionMs has been set.
     */
    boolean hasTimeUntilNextInteractionMs() {
        if (timeUntilNextInteractionMs == null) {
            return false;
        }
        return true;
    }

    /**
     * Set timeUntilNextInteractionMs.
     *
     * @param timeUntilNextInteractionMs New value for timeUntilNextInteractionMs.
     */
    public void setTimeUntilNextInteractionMs(long timeUntilNextInteractionMs) {
        this.timeUntilNextInteractionMs = timeUntilNextInteractionMs;
    }

    /**
     * Read RebootStats from an XML parser.
     *
     * @param parser an XML parser whose next element is expected to be RebootStats
     *
     * @return an instance of RebootStats
     */
    static RebootStats read(XmlPullParser parser)
            throws XmlPullParserException, IOException, DatatypeConfigurationException {
        final RebootStats rebootStats = new RebootStats();
        int type;
        // The loop stops at the first END_TAG it sees at this level; each child's own end tag is
        // consumed by readText or skip, so the END_TAG reached here is the closing tag of the
        // RebootStats element itself.
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && type != XmlPullParser.END_TAG) {
            // Text, whitespace and other non-start events between child elements are passed over
            // so that only child start tags are dispatched.
            if (parser.getEventType() != XmlPullParser.START_TAG) {
               continue;
            }
            String tagName = parser.getName();
            // If a tag appears more than once, the last occurrence wins because each branch simply
            // overwrites the field.
            if (tagName.equals("startTimeMs")) {
                // A value that is empty, has surrounding whitespace or overflows a long makes
                // Long.parseLong throw NumberFormatException, which is not among the declared
                // exceptions and aborts the whole read.
                rebootStats.setStartTimeMs(Long.parseLong(XmlParser.readText(parser)));
            } else if (tagName.equals("readyTimeMs")) {
                rebootStats.setReadyTimeMs(Long.parseLong(XmlParser.readText(parser)));
            } else if (tagName.equals("timesBlockedByInteractivity")) {
                // Counts are parsed as int, so a stored value above Integer.MAX_VALUE (2147483647)
                // fails here even though the write side never produces one.
                rebootStats.setTimesBlockedByInteractivity(
                        Integer.parseInt(XmlParser.readText(parser)));
            } else if (tagName.equals("timesBlockedByAppActivity")) {
                rebootStats.setTimesBlockedByAppActivity(
                        Integer.parseInt(XmlParser.readText(parser)));
            } else if (tagName.equals("timesBlockedBySubsystems")) {
                rebootStats.setTimesBlockedBySubsystems(
                        Integer.parseInt(XmlParser.readText(parser)));
            } else if (tagName.equals("timeUntilNextInteractionMs")) {
                rebootStats.setTimeUntilNextInteractionMs(
                        Long.parseLong(XmlParser.readText(parser)));
            } else {
                // Skip unrecognized element.
                XmlParser.skip(parser);
            }
        }
        // The loop ends on either END_TAG or END_DOCUMENT; reaching END_DOCUMENT means the
        // enclosing element was never closed, so the input is rejected rather than returning
        // whatever fields were read so far.
        if (type != XmlPullParser.END_TAG) {
           throw new DatatypeConfigurationException("RebootStats is not closed");
        }
        return rebootStats;
    }

    /**
     * Write RebootStats as XML.
     *
     * @param writer an XML writer.
     * @param tagName XML tag for RebootStats.
     */
    void write(XmlWriter writer, String tagName) throws IOException {
        // Only fields whose has* check is true are emitted, so an object with nothing set writes
        // an empty element that read() turns back into an object with nothing set.
        writer.print("<" + tagName);
        writer.print(">\n");
        writer.increaseIndent();
        if (hasStartTimeMs()) {
            writer.print("<startTimeMs>");
            // Values are written with toString so that read() can parse them back with
            // parseLong/parseInt; for example, 1500 is written as "1500" and read back as 1500.
            writer.print(Long.toString(getStartTimeMs()));
            writer.print("</startTimeMs>\n");
        }
        if (hasReadyTimeMs()) {
            writer.print("<readyTimeMs>");
            writer.print(Long.toString(getReadyTimeMs()));
            writer.print("</readyTimeMs>\n");
        }
        if (hasTimesBlockedByInteractivity()) {
            writer.print("<timesBlockedByInteractivity>");
            writer.print(Integer.toString(getTimesBlockedByInteractivity()));
            writer.print("</timesBlockedByInteractivity>\n");
        }
        if (hasTimesBlockedByAppActivity()) {
            writer.print("<timesBlockedByAppActivity>");
            writer.print(Integer.toString(getTimesBlockedByAppActivity()));
            writer.print("</timesBlockedByAppActivity>\n");
        }
        if (hasTimesBlockedBySubsystems()) {
            writer.print("<timesBlockedBySubsystems>");
            writer.print(Integer.toString(getTimesBlockedBySubsystems()));
            writer.print("</timesBlockedBySubsystems>\n");
        }
        if (hasTimeUntilNextInteractionMs()) {
            writer.print("<timeUntilNextInteractionMs>");
            writer.print(Long.toString(getTimeUntilNextInteractionMs()));
            writer.print("</timeUntilNextInteractionMs>\n");
        }
        writer.decreaseIndent();
        writer.print("</" + tagName + ">\n");
    }

}
