/*
 * Canvas screen that shows text in one of two ways: a clipped box the user scrolls line by line,
 * or, after loadTextWithItems, a panel listing items above the text. Each load method stores the
 * lines and soft keys, calls layout, and puts the line cursor scrollPos at scrollMin; one of them
 * must run before paint or refresh. refresh moves the cursor from the key state and eases the
 * pixel offset that paint draws with. That offset, its target, velocity and bounds are static, so
 * every instance shares them.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class ScrollableTextMenu extends BaseCanvasItem
{

    public ScrollableTextMenu()
    {
        // Evaluates to 74 != 0, so selected starts true and layout reserves room for the icon.
        selected = (684 - 683 ^ 0x4b) != 0;
    }

    public final void loadText(String s, MenuItem left, MenuItem center, MenuItem right)
    {
        // The wrap width evaluates to 100 (467 ^ 439), and animating below evaluates to false,
        // which gives the scrolling box.
        lines = BitmapFont.fontSymbols.wrapText(s, 832 - 365 ^ 0x1b7);
        leftKey = left;
        centerKey = center;
        rightKey = right;
        layout();
        scrollPos = scrollMin;
        animating = 445 - 445 != 0;
    }

    public final void loadItems(String text[], MenuItem left, MenuItem center, MenuItem right)
    {
        lines = text;
        leftKey = left;
        // The center and right keys are cleared here whatever is passed.
        centerKey = null;
        rightKey = null;
        layout();
        scrollPos = scrollMin;
        animating = false;
    }

    public final void loadTextWithItems(String s, String items[], MenuItem left, MenuItem center, MenuItem right)
    {
        lines = BitmapFont.fontSymbols.wrapText(s, Game.screenWidth - 60);
        leftKey = left;
        centerKey = center;
        rightKey = right;
        subLines = items;
        layout();
        scrollPos = scrollMin;
        // Twenty pixels per item plus twenty per text line. animating below evaluates to true, so
        // paint draws the panel.
        subHeight = items.length * 20 + 20 * lines.length;
        animating = 61 - 60 != 0;
    }

    // Lines are 13 pixels apart in the scrolling view.
    private void layout()
    {
        // Example: selected with 5 lines gives viewHeight 40, contentY 65, scrollMax 65 - 40 = 25
        // and scrollMin 1. Unselected with 3 lines: 39 < 90, so contentY becomes 15 + 45 - 19 =
        // 41, clipHeight 39 and scrollMax 0.
        viewHeight = 90;
        offsetY = Game.screenHeight - 42;
        contentY = 15;
        if(selected)
        {
            viewHeight -= 50;
            contentY += 50;
        }
        clipHeight = viewHeight;
        if(lines.length * 13 < viewHeight)
        {
            contentY += viewHeight / 2 - lines.length * 13 / 2;
            clipHeight -= viewHeight - lines.length * 13;
        }
        if((scrollMax = lines.length * 13 - viewHeight) < 0)
            scrollMax = 0;
        scrollMin = viewHeight / 2 / 13;
    }

    public final void paint(Graphics graphics)
    {
        Game.paintBackground(graphics);
        graphics.translate(0, offsetY);
        if(animating)
        {
            Game.paintBackground(graphics);
            int top;
            if((top = Game.screenHeight - subHeight / 2 - 20) <= 10)
                top = 10;
            GameResources.drawTiledArea(graphics, 20, top, Game.screenWidth - 40, subHeight + 20);
            for(int i = 0; i < subLines.length; i++)
                BitmapFont.fontSymbols.drawString(graphics, subLines[i], Game.centerX, i * 20 + 10 + top, 2);

            for(int j = 0; j < lines.length; j++)
                BitmapFont.fontArray[0].drawString(graphics, lines[j], Game.centerX, j * 20 + (subLines.length - 1) * 20 + 42 + top - 4, 2);

            graphics.translate(0, offsetY);
        } else
        {
            GameResources.drawTiledArea(graphics, Game.centerX - 70, 12, 140, 100);
            // frameTable[frameIndex] is passed as the drawRegion transform, and refresh steps it
            // through four entries.
            if(selected)
                graphics.drawRegion(GameResources.scrollImage, 0, 0, 25, 25, frameTable[frameIndex], Game.centerX, 47, Graphics.HCENTER | Graphics.VCENTER);
            graphics.translate(0, contentY);
            graphics.setClip(0, 0, Game.screenWidth, clipHeight);
            graphics.translate(0, -scrollPosition);
            for(int k = 0; k < lines.length; k++)
                BitmapFont.fontSymbols.drawString(graphics, lines[k], Game.centerX, k * 13, 2);

        }
        // super.paint runs with the translation and clip left by the branch above.
        super.paint(graphics);
    }

    public final void refresh()
    {
        frameIndex += 1;
        if(frameIndex > 3)
            frameIndex = 0;
        int i = 0;
        // Game.keys[2] steps the cursor back, to no less than scrollMin. Otherwise Game.keys[8]
        // steps it forward, but only while the pixel offset is below scrollMax, and caps it at
        // lines.length - scrollMin.
        if(Game.keys[2])
        {
            scrollPos -= 1;
            if(scrollPos < scrollMin)
                scrollPos = scrollMin;
            i = 1;
        } else
        if(Game.keys[8])
        {
            i = 1;
            if(scrollPosition < scrollMax)
                scrollPos += 1;
            if(scrollPos > lines.length - scrollMin)
                scrollPos = lines.length - scrollMin;
        }
        if(i != 0)
        {
            // The target is the cursor's pixel row minus half the view, clamped to 0..scrollMax:
            // cursor 3 with viewHeight 40 gives 39 - 20 = 19.
            if((scrollTarget = scrollPos * 13 - viewHeight / 2) < 0)
                scrollTarget = 0;
            if(scrollTarget > scrollMax)
                scrollTarget = scrollMax;
        }
        // Eases the drawn position toward the target, keeping the fractional remainder.
        if(scrollPosition != scrollTarget)
        {
            // Moving from 0 toward 19, a velocity of 76 moves 4 pixels and keeps 12, then 72 moves
            // 4 more and keeps 8, roughly a quarter of the gap per frame. Negative gaps round down
            // the same way, since both >> and & 15 floor.
            scrollDelta = scrollTarget - scrollPosition << 2;
            scrollVelocity += scrollDelta;
            scrollPosition += scrollVelocity >> 4;
            scrollVelocity &= 15;
        }
        super.refresh();
    }

    private static int menuCaseValue(int caseIndex)
    {
        switch(caseIndex)
        {
        case 1:
            return 384 ^ 0x181;

        case 2:
            return 396 ^ 0x18e;

        case 3:
            return 837 - 834 ^ 0;

        case 4:
            return 0x83 ^ 0x87;

        case 5:
            return 814 - 809 ^ 0;
        }
        return 0;
    }

    private String lines[];
    private static final int frameTable[] = {
        0, 7, 3, 6
    };
    private int frameIndex;
    public boolean selected;
    private int contentY;
    private int offsetY;
    private int scrollPos;
    private int viewHeight;
    private int clipHeight;
    private static int scrollTarget;
    private static int scrollPosition;
    private static int scrollVelocity;
    private static int scrollDelta;
    private static int scrollMax;
    private static int scrollMin = 1 - 1 ^ 0;
    private String subLines[];
    private boolean animating;
    private int subHeight;

}
