/*
 * Builds a BitmapFont through its private five-argument constructor, by reflection. The font has a
 * 28-character set whose widths are all 5, except the space's 3 and the newline's 0, with a height
 * of 10 and spacing 1. Measuring, wrapping and split are checked against it. The font is made once
 * for all tests, which only read it.
 */
package dorrara;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Constructor;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * BitmapFont's text rules, on a font made through its own constructor (its image is not needed to measure):
 * a text's width is its characters' widths plus the spacing after each, a character the font lacks measures
 * as its first one; wrapping breaks at spaces and newlines, keeps words whole where it can, cuts a word longer
 * than the width, drops the spaces a new line would start with and takes tabs for spaces; split keeps the
 * empty pieces between two separators.
 */
public class TextWrappingTest {
    private static BitmapFont font;

    @BeforeClass
    public static void makeFont() throws Exception {
        Constructor<BitmapFont> make = BitmapFont.class.getDeclaredConstructor(String.class, byte[].class,
                int.class, String.class, int.class);
        // The constructor is not accessible from here, so setAccessible must run before
        // newInstance.
        make.setAccessible(true);
        byte[] widths = new byte[28];
        java.util.Arrays.fill(widths, (byte) 5);
        widths[0] = 3;                              // the space
        widths[27] = 0;                             // the newline
        java.io.PrintStream err = System.err;
        // Passing a null image makes the constructor report it on System.err. That output is
        // silenced here and the stream restored afterwards.
        System.setErr(new java.io.PrintStream(new java.io.ByteArrayOutputStream())); // no image: reported
        font = make.newInstance(" abcdefghijklmnopqrstuvwxyz\n", widths, 10, null, 1);
        System.setErr(err);
    }

    @Test
    public void aWidthIsTheCharactersWidthsAndSpacingAnUnknownOneMeasuresAsTheFirst() {
        assertEquals(0, font.stringWidth(""));
        // 3 x (5 + 1) = 18.
        assertEquals(18, font.stringWidth("abc"));
        // '?' is not in the set, so it measures as the space, the first character: (5 + 1) + (3 +
        // 1) + (5 + 1) = 16.
        assertEquals(16, font.stringWidth("a?c"));
        assertEquals(10, font.getCharHeight());
    }

    @Test
    public void wrappingBreaksAtSpacesAndNewlinesAndCutsAWordTooLong() {
        // Each word is 5 x 6 = 30 wide. Adding the space's 4 and the next word's 30 needs 64,
        // which is over 40, so each word takes its own line.
        assertArrayEquals(new String[] {"hello", "world", "again"}, font.wrapText("hello world again", 40));
        assertArrayEquals(new String[] {"hello world"}, font.wrapText("hello world", 100));
        assertArrayEquals(new String[] {"hello", "world"}, font.wrapText("hello\nworld", 100));
        // The run of spaces at the new line's start is dropped, so the second line begins with
        // world.
        assertArrayEquals(new String[] {"hello", "world"}, font.wrapText("hello   world", 40));
        assertArrayEquals(new String[] {"a b"}, font.wrapText("a\tb", 100));
        // A word wider than 40 is cut into pieces of seven letters, with the last piece taking the
        // remaining five.
        assertArrayEquals(new String[] {"abcdefg", "hijklmn", "opqrstu", "vwxyz"},
                font.wrapText("abcdefghijklmnopqrstuvwxyz", 40));
        // A width of 0 still yields the text as a single line.
        assertArrayEquals(new String[] {"x"}, font.wrapText("x", 0));
    }

    @Test
    public void splitKeepsTheEmptyPiecesBetweenSeparators() {
        // The separator is the two characters ", ". Nothing lies between b's separator and the
        // next one, and that gap is kept as "".
        assertArrayEquals(new String[] {"a", "b", "", "c"}, BitmapFont.split("a, b, , c", ", "));
        assertArrayEquals(new String[] {"abc"}, BitmapFont.split("abc", ","));
        // A lone separator gives the empty pieces before and after it.
        assertArrayEquals(new String[] {"", ""}, BitmapFont.split(",", ","));
    }
}
