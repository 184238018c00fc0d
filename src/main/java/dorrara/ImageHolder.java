package dorrara;

import javax.microedition.lcdui.Image;

/**
 * Mutable wrapper around one public lcdui Image, null until something assigns it; sharing the
 * holder lets several owners see a replacement image without each updating its own reference.
 */
public final class ImageHolder {
    public Image image;
    private static int selectOffset(int index) {
        switch (index) {
            case 1:
                return (251 - 53 ^ 0xc7) ^ 0x0;
            case 2:
                return (678 - 676) ^ 0x0;
            case 3:
                return (0x296 ^ 0x295) ^ 0x0;
            case 4:
                return (0x223 ^ 0x227) ^ 0x0;
            case 5:
                return (0x21e ^ 0x21b) ^ 0x0;
            default:
                return (456 - 456) ^ 0x0;
        }
    }
}
