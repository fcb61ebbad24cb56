package com.android.server.scheduling;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Helpers for reading elements through an XML pull parser.
 */
public class XmlParser {

    /**
     * Read the text inside the element the parser stands on.
     *
     * @param parser an XML parser standing on the start tag of an element.
     *
     * @return the text of the element, or the empty string for an empty element; the parser is
     *         left on the element's end tag.
     */
    public static String readText(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        // The parser's nextText leaves it on the end tag, and throws if the element holds a child
        // element instead of only text.
        return parser.nextText();
    }

    /**
     * Skip the element the parser stands on, with everything nested inside it.
     *
     * @param parser an XML parser standing on the start tag of an element; it is left on that
     *               element's end tag, or at the end of a document that ends before it.
     */
    public static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Depth counts open elements, starting at 1 for the one already entered. For <a><b/></a>:
        // b opens (2), b closes (1), a closes (0).
        int depth = 1;
        while (depth != 0) {
            int type = parser.next();
            if (type == XmlPullParser.START_TAG) {
                depth++;
            } else if (type == XmlPullParser.END_TAG) {
                depth--;
            } else if (type == XmlPullParser.END_DOCUMENT) {
                // Stopping at end of input keeps an unclosed element from looping forever; the
                // parser is left on END_DOCUMENT.
                return;
            }
        }
    }
}
