package dorrara;

public final class Message2
{
  public short code;
  public int timestamp;
  public String text;
  public byte slot;
  public byte group;
  private static int mapIndex(int i)
  {
    switch (i) {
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
    }return 0;
  }

  public Message2()
  {
    // The time is in whole seconds, cut to an int, so 5999 ms gives 5.
    this.timestamp = ((int)(System.currentTimeMillis() / 1000L));
  }
}
