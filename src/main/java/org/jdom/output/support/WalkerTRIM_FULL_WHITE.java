/*
 * Formats a run of consecutive text-like content for the formatted walker: the whole run is
 * dropped when every item is whitespace-only Text, and otherwise each item is emitted with its
 * whitespace kept intact.
 */
package org.jdom.output.support;

import java.util.List;

import org.jdom2.Content;
import org.jdom2.Text;
import org.jdom2.Verifier;
import org.jdom2.output.support.AbstractFormattedWalker;
import org.jdom2.output.support.FormatStack;

public class WalkerTRIM_FULL_WHITE extends AbstractFormattedWalker {

    public WalkerTRIM_FULL_WHITE(List<? extends Content> content, FormatStack fstack, boolean escape) {
        super(content, fstack, escape);
    }
    /* (non-Javadoc)
	 * @see org.jdom2.output.support.AbstractFormattedWalker#analyzeMultiText(org.jdom2.output.support.AbstractFormattedWalker.MultiText, int, int)
	 */
    @Override
    protected void analyzeMultiText(MultiText mtext, int offset, int len) {
        // want the complete text INCLUDING WHITESPACE,
        // unless the content is nothing but whitespace text.

        int ln = len;
        // Scans backwards from the last item and stops at the first one that is not all-whitespace
        // Text; for example [" ", "\n"] walks ln through 1, 0 and -1, while [" ", CDATA] stops at
        // ln 1, because CDATA never counts as whitespace here.
        while (--ln >= 0) {
        	Content c = get(offset+ln);
        	if (c instanceof Text) {
        		if (Verifier.isAllXMLWhitespace(c.getValue())) {
        			continue;
        		}
        	}
        	break;
        }
        // ln below zero means every item, or none when len is 0, was whitespace Text, so nothing
        // is appended.
        if (ln < 0) {
        	return;
        }
        for (int i = 0; i < len; i++) {
        	Content c = get(offset+i);
            switch (c.getCType()) {
                case Text:
                    mtext.appendText(Trim.NONE, c.getValue());
                    break;
                case CDATA:
                    mtext.appendCDATA(Trim.NONE, c.getValue());
                    break;
                default:
                    mtext.appendRaw(c);
                    break;
            }
        }
    }
}
