/*
 * Tests RebootStats through XML round trips: read points an XmlPullParser at a string and moves it
 * onto the root start tag, write serializes through XmlWriter into a string, and each test checks
 * values together with their has-flags. The cases cover skipped unknown elements, a repeated
 * field, errors on truncated or empty input, indented output of set fields only, and a
 * write-then-read round trip.
 */
package com.android.server.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.datatype.DatatypeConfigurationException;

import org.junit.Test;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class RebootStatsTest {

    /**
     * RebootStats.read is called with the parser on the root start tag, so nextTag must run first,
     * as in the example main.
     */
    private static RebootStats read(String xml) throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(xml));
        parser.nextTag();
        return RebootStats.read(parser);
    }

    private static String write(RebootStats stats) throws Exception {
        StringWriter out = new StringWriter();
        PrintWriter printWriter = new PrintWriter(out);
        stats.write(new XmlWriter(printWriter), "reboot-stats");
        printWriter.flush();
        return out.toString();
    }

    @Test
    public void readsEveryFieldSkipsUnknownElementsAndKeepsLastRepeat() throws Exception {
        // The unknown element holds a startTimeMs of 99, so expecting 1 shows that nested content
        // is skipped whole; readyTimeMs appears as 9 and then 2, and the later value is expected.
        RebootStats stats = read("<reboot-stats>\n"
                + "  <startTimeMs>1</startTimeMs>\n"
                + "  <readyTimeMs>9</readyTimeMs>\n"
                + "  <unknown a=\"x\"><startTimeMs>99</startTimeMs><deeper/></unknown>\n"
                + "  <readyTimeMs>2</readyTimeMs>\n"
                + "  <timesBlockedByInteractivity>3</timesBlockedByInteractivity>\n"
                + "  <timesBlockedByAppActivity>4</timesBlockedByAppActivity>\n"
                + "  <timesBlockedBySubsystems>5</timesBlockedBySubsystems>\n"
                + "  <timeUntilNextInteractionMs>6</timeUntilNextInteractionMs>\n"
                + "</reboot-stats>");
        assertEquals(1, stats.getStartTimeMs());
        assertEquals(2, stats.getReadyTimeMs());
        assertEquals(3, stats.getTimesBlockedByInteractivity());
        assertEquals(4, stats.getTimesBlockedByAppActivity());
        assertEquals(5, stats.getTimesBlockedBySubsystems());
        assertEquals(6, stats.getTimeUntilNextInteractionMs());
        assertTrue(stats.hasStartTimeMs() && stats.hasReadyTimeMs()
                && stats.hasTimesBlockedByInteractivity() && stats.hasTimesBlockedByAppActivity()
                && stats.hasTimesBlockedBySubsystems() && stats.hasTimeUntilNextInteractionMs());
    }

    /**
     * The timeout fails the test rather than hanging if reading a document that ends mid-element
     * never stops.
     */
    @Test(timeout = 5000)
    public void readRejectsUnclosedElementAndEmptyValue() {
        assertThrows(DatatypeConfigurationException.class,
                () -> read("<reboot-stats><startTimeMs>1</startTimeMs>"));
        assertThrows(DatatypeConfigurationException.class,
                () -> read("<reboot-stats><unknown><child>"));
        // An empty element reads as the empty string, which is not a number, so a
        // NumberFormatException is expected.
        assertThrows(NumberFormatException.class,
                () -> read("<reboot-stats><readyTimeMs></readyTimeMs></reboot-stats>"));
    }

    @Test
    public void writesOnlySetFieldsIndented() throws Exception {
        RebootStats stats = new RebootStats();
        stats.setStartTimeMs(1500);
        stats.setReadyTimeMs(2500);
        // Each child is indented by one XmlWriter level of four spaces, every line ends in a
        // newline, and the four fields never set produce no element.
        assertEquals("<reboot-stats>\n"
                + "    <startTimeMs>1500</startTimeMs>\n"
                + "    <readyTimeMs>2500</readyTimeMs>\n"
                + "</reboot-stats>\n", write(stats));
    }

    @Test
    public void roundTripKeepsValuesAndUnsetFields() throws Exception {
        RebootStats stats = new RebootStats();
        stats.setStartTimeMs(0);
        stats.setTimesBlockedBySubsystems(7);
        // Zero checks that a default-looking value still counts as set, and Long.MAX_VALUE checks
        // that the largest long survives the trip through text.
        stats.setTimeUntilNextInteractionMs(Long.MAX_VALUE);
        RebootStats copy = read(write(stats));
        assertTrue(copy.hasStartTimeMs());
        assertEquals(0, copy.getStartTimeMs());
        assertEquals(7, copy.getTimesBlockedBySubsystems());
        assertEquals(Long.MAX_VALUE, copy.getTimeUntilNextInteractionMs());
        // Fields never set stay unset after the round trip because write omitted them.
        assertFalse(copy.hasReadyTimeMs());
        assertFalse(copy.hasTimesBlockedByInteractivity());
        assertFalse(copy.hasTimesBlockedByAppActivity());
    }
}
