/*
 * A map effect that moves a three-frame sprite from a start point to an end point along a
 * precomputed straight path. The constructor makes one point per 20 pixels of summed x and y
 * distance, with a minimum of two. update first counts a delay down over eleven ticks, then
 * advances one point per tick, while paint draws the current frame at the current point. Once the
 * index passes the last point it is clamped there, that point is snapped to the exact end, and
 * finished is set.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class PathAnimation
  extends MapEffect
{
  private int endX;
  private int endY = 0;
  private int index = 0;
  private int[] xs;
  private int[] ys;
  private int dx;
  private int dy;
  private int delay4;
  private byte frame5;
  
  public PathAnimation(int startX, int startY, int endX, int endY)
  {
    this.x = startX;
    this.y = startY;
    this.endX = endX;
    this.endY = endY;
    this.dx = (this.endX - this.x);
    this.dy = (this.endY - this.y);
    Trig.atan2(this.dx, this.dy);
    int i = Math.abs(this.dx);
    i += Math.abs(this.dy);
    // Example: (0,0) to (50,30) gives 80/20 = 4 points, x 0,12,25,37 and y 0,7,15,22.
    i /= 20;
    if (i < 2) {
      i = 2;
    }
    this.xs = new int[i];
    this.ys = new int[i];
    for (int j = 0; j < i; j++)
    {
      this.xs[j] = (this.x + j * this.dx / i);
      this.ys[j] = (this.y + j * this.dy / i);
    }
    this.delay4 = 10;
  }
  
  public final void paint(Graphics g)
  {
    if (GameResources.getSpriteA(10) != null) {
      g.drawRegion(GameResources.getSpriteA(10), 0, this.frame5 * AnimatedEffect.sourceRows[1][10], AnimatedEffect.sourceRows[0][10], AnimatedEffect.sourceRows[1][10], Sprite.TRANS_NONE, this.xs[this.index], this.ys[this.index], Graphics.HCENTER | Graphics.VCENTER);
    }
  }
  
  public final void update()
  {
    if (this.delay4 >= 0) {
      this.delay4 -= 1;
    }
    this.frame5 = ((byte)(this.frame5 + 1));
    if (this.frame5 >= 3) {
      this.frame5 = 0;
    }
    if (this.delay4 < 0)
    {
      if (this.index < this.xs.length) {
        this.index += 1;
      }
      if (this.index >= this.xs.length)
      {
        this.index = (this.xs.length - 1);
        this.xs[this.index] = this.endX;
        this.ys[this.index] = this.endY;
        this.finished = true;
      }
    }
  }
  
  private static int stepConstant(int value)
  {
    switch (value)
    {
    case 1: 
      return 1;
    case 2: 
      return 2;
    case 3: 
      return 3;
    case 4: 
      return 4;
    case 5: 
      return 5;
    }
    return 0;
  }
}
