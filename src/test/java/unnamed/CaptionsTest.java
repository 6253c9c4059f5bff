/*
 * Tests MediaEditor as a TimedCueSource built from a TimedTextNode tree, a map of style spans, a
 * map of regions and Base64 images. The first test puts a paragraph in r1 that is active from 1 to
 * 3 s and an image div in r2 that is active from 2 to 4 s. It then checks the event times, the
 * next-event lookup and the cues at 0.5, 2.5 and 3.5 s. The second test uses cueText to check how
 * spaces and line breaks in a single paragraph end up in the cue text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaptionsTest {
    /**
     * The same marker TimedTextNode uses for an unset time, so nodes built with it have open
     * bounds.
     */
    private static final long UNSET = -9223372036854775807L;
    private static final String[] NO_STYLES = new String[0];

    /**
     * Has no times of its own and a null region, so it is active whenever its parent is and
     * inherits the parent's region.
     */
    private static TimedTextNode span(String style, TimedTextNode... children) {
        return new TimedTextNode("span", UNSET, UNSET, new String[] {style}, null, null, children);
    }

    /**
     * Only the geometry varies; the other fields are fixed so the cue assertions can tell which
     * region a cue came from.
     */
    private static TextRegion region(float line, float position, float width, float height) {
        TextRegion region = new TextRegion();
        region.line = line;
        region.lineType = 0;
        region.lineAnchor = 2;
        region.position = position;
        region.width = width;
        region.height = height;
        region.textSize = 0.05F;
        region.textSizeType = 1;
        region.verticalType = 1;
        return region;
    }

    /** The text of the one cue made from a paragraph holding these texts, in region r1. */
    private static String cueText(String... texts) {
        TimedTextNode[] children = new TimedTextNode[texts.length];
        for (int i = 0; i < texts.length; i++) {
            // A lone "\n" becomes a br element; any other string becomes a text node.
            children[i] = "\n".equals(texts[i]) ? new TimedTextNode("br", UNSET, UNSET, NO_STYLES, null, null)
                    : new TimedTextNode(texts[i]);
        }
        TimedTextNode paragraph = new TimedTextNode("p", UNSET, UNSET, NO_STYLES, "r1", null, children);
        HashMap<String, TextRegion> regions = new HashMap<>();
        regions.put("r1", region(0, 0, 1, 1));
        // Time 0 falls inside every node, since all bounds are unset.
        List cues = new MediaEditor(paragraph, new HashMap(), regions, new HashMap()).cuesAt(0);
        return ((CaptionCue) cues.get(0)).text.toString();
    }

    @Test
    public void cuesFollowTheTreeOverTime() throws Exception {
        // A 3 by 2 image, so the cue bitmap's size shows it was decoded from this PNG.
        Bitmap image = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        HashMap<String, String> images = new HashMap<>();
        images.put("img", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        HashMap<String, Object> styles = new HashMap<>();
        styles.put("b", new StyleSpan(Typeface.BOLD));
        // Text under this span, "secret", is expected to be missing from the cue text.
        styles.put("gone", new RemovedTextSpan());
        HashMap<String, TextRegion> regions = new HashMap<>();
        TextRegion r1 = region(0.8F, 0.5F, 0.9F, 0.2F);
        TextRegion r2 = region(0.1F, 0.2F, 0.3F, 0.4F);
        regions.put("r1", r1);
        regions.put("r2", r2);
        // The paragraph names no region, so it takes r1 from the body.
        TimedTextNode paragraph = new TimedTextNode("p", 1_000_000, 3_000_000, NO_STYLES, null, null,
                new TimedTextNode("  Hello   "), span("b", new TimedTextNode("big world")),
                new TimedTextNode("br", UNSET, UNSET, NO_STYLES, null, null), new TimedTextNode(" line two "),
                span("gone", new TimedTextNode("secret")));
        TimedTextNode div = new TimedTextNode("div", 2_000_000, 4_000_000, NO_STYLES, "r2", "img");
        TimedCueSource source = new MediaEditor(new TimedTextNode("body", UNSET, UNSET, NO_STYLES, "r1", null, paragraph, div),
                styles, regions, images);

        // Start and end times from both nodes give 1, 2, 3 and 4 seconds, each counted once and in
        // ascending order.
        assertEquals(4, source.eventCount());
        for (int i = 0; i < 4; i++) {
            assertEquals((i + 1) * 1_000_000L, source.eventTime(i));
        }
        // 1.5 s is followed by the event at 2 s, index 1; nothing lies after 4 s, so the lookup
        // gives -1.
        assertEquals(1, source.nextEventIndex(1_500_000));
        assertEquals(-1, source.nextEventIndex(4_000_000));

        // At 2.5 s both nodes are active; the image cue comes first and the text cue second.
        List cues = source.cuesAt(2_500_000);
        assertEquals(2, cues.size());
        CaptionCue imageCue = (CaptionCue) cues.get(0);
        assertEquals(3, imageCue.bitmap.getWidth());
        assertEquals(2, imageCue.bitmap.getHeight());
        assertEquals(r2.line, imageCue.line, 0);
        assertEquals(r2.position, imageCue.position, 0);
        assertEquals(r2.width, imageCue.size, 0);
        // The image cue takes r2's width as its size and r2's height as its bitmap height.
        assertEquals(r2.height, imageCue.bitmapHeight, 0);
        CaptionCue textCue = (CaptionCue) cues.get(1);
        assertNull(textCue.bitmap);
        // The leading and repeated spaces collapse, br gives the newline without spaces around it,
        // and nothing follows "two".
        assertEquals("Hello big world\nline two", textCue.text.toString());
        Spanned text = (Spanned) textCue.text;
        StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
        // The bold span covers exactly the text under the span that holds style "b".
        assertEquals("big world", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString());
        assertEquals(r1.line, textCue.line, 0);
        assertEquals(r1.lineType, textCue.lineType);
        assertEquals(r1.lineAnchor, textCue.lineAnchor);
        assertEquals(r1.position, textCue.position, 0);
        assertEquals(r1.width, textCue.size, 0);
        assertEquals(r1.textSize, textCue.textSize, 0);
        assertEquals(r1.textSizeType, textCue.textSizeType);
        assertEquals(r1.verticalType, textCue.verticalType);

        // Before 1 s no node is active, so the list is empty.
        assertTrue(source.cuesAt(500_000).isEmpty());
        // The paragraph's end at 3 s is exclusive, so at 3.5 s only the div's image cue remains.
        List later = source.cuesAt(3_500_000);
        assertEquals(1, later.size());
        assertEquals(3, ((CaptionCue) later.get(0)).bitmap.getWidth());
    }

    @Test
    public void cueTextLosesStraySpacesAndNewlines() {
        assertEquals("a b", cueText("a   b"));
        assertEquals("a b", cueText("  a", " b  "));
        assertEquals("a\nb", cueText("a ", "\n", " b"));
        assertEquals("a b\nc", cueText("a   b \n c "));
        // A br at the very end keeps its newline.
        assertEquals("a\n", cueText("a", "\n"));
    }
}
