package com.android.server.scheduling;

import java.io.FileReader;
import java.io.PrintWriter;
import java.io.Reader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Example: reads a reboot-stats XML file and writes the record back to standard output.
 */
public class RebootStatsExample {

    /**
     * Read the RebootStats in the XML file named by the one argument and print it as XML.
     *
     * @param args the path of the XML file.
     */
    public static void main(String[] args) throws Exception {
        try (Reader reader = new FileReader(args[0])) {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(reader);
            // nextTag moves past any leading whitespace to the root start tag, which is where the
            // test helper also leaves the parser before calling read.
            parser.nextTag();
            // The root name is taken before read moves the parser, so the record is written back
            // under the same tag.
            String tagName = parser.getName();
            RebootStats rebootStats = RebootStats.read(parser);
            PrintWriter out = new PrintWriter(System.out);
            rebootStats.write(new XmlWriter(out), tagName);
            // XmlWriter leaves flushing to its caller; without this, buffered output may never
            // reach standard output.
            out.flush();
        }
    }
}
