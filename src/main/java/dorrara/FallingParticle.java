/*
 * Map effect that drops from (x, y), drifts sideways and bounces on a nearby ground line until the
 * bounce dies out. The constructor randomises the horizontal speed, the bounce strength, the
 * ground line and a start delay. update moves the effect once per call and sets finished. paint
 * draws sprite 60 centred on the point.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FallingParticle extends MapEffect
{
  private int[] xOffsets;
  private int[] yOffsets;
  private int velocityY;
  private int velocityX;
  private int timer;
  private int groundY;
  private int bounce;

  public FallingParticle(int x, int y)
  {
    // These three entries, -10, 12 and 0, are offsets of the ground line from the start y, picked
    // at random below.
    this.xOffsets = new int[421 - 416 ^ 0x6];

    this.xOffsets[(683 - 500 ^ 0xb7)] = (241 - 251); this.xOffsets[(0x1cf ^ 0x1ce)] = (698 - 386 ^ 0x134);

    this.yOffsets = new int[570 - 343 ^ 0xe1];
    // Two possible start delays: 0 and 1 update calls.
    this.yOffsets[(0x69 ^ 0x68)] = (301 - 176 ^ 0x7c);

    this.x = x;
    this.y = y;
    this.velocityX = GameResources.randomRange(0xd ^ 0xfffffff2, 721 - 319 ^ 0x191);
    this.bounce = GameResources.randomRange(0x3a4 ^ 0x3a1, 754 - 361 ^ 0x183);
    this.groundY = (y + this.xOffsets[(Math.abs(Game.random.nextInt() % this.xOffsets.length))]);
    this.timer = this.yOffsets[(Trig.abs(Game.random.nextInt() % this.yOffsets.length))];
  }

  public final void paint(Graphics g) {
    Image localImage;
    if ((localImage = GameResources.getSpriteB(757 - 327 ^ 0x192)) != null)
      g.drawImage(localImage, this.x, this.y, 
        720 - 276 ^ 0x1bf);
  }

  public final void update() {
    // A delay of 1 skips one call; once timer goes negative it stays negative and never blocks
    // again.
    if (this.timer >= 0) this.timer -= (149 - 148); if (this.timer >= 0)
      return;
    this.x += this.velocityX;
    this.y += this.velocityY;
    // Gravity adds 2 while the fall speed is below 10.
    if (this.velocityY < (488 - 354 ^ 0x8c)) this.velocityY += (414 - 255 ^ 0x9d);
    // Bounce off the ground, losing height each time.
    if (this.y >= this.groundY) {
      this.velocityY = (-this.bounce);
      // Each landing keeps a third of the bounce. For example, bounce 10 jumps at 10, then at 3,
      // and then finishes once bounce drops to 1.
      this.bounce /= 864 - 861;
    }
    if (this.bounce <= (0x388 ^ 0x38a)) { this.velocityX = 708 - 708; this.finished = (643 - 642 != 0);
    }
  }

  private static int constantFor(int value)
  {
    switch (value) {
    case 1:
      return 426 - 290 ^ 0x89;
    case 2:
      return 389 - 374 ^ 0xd;
    case 3:
      return 155 - 54 ^ 0x66;
    case 4:
      return 723 - 260 ^ 0x1cb;
    case 5:
      return 407 - 350 ^ 0x3c;
    default:
      return 971 - 971;
    }
  }
}
