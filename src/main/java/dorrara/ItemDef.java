package dorrara;

public final class ItemDef
{
  public byte kind;
  public byte level;
  public String label;
  private static int mapIndex(int i) {
    switch (i) {
    case 1: return 1;
    case 2: return 2;
    case 3: return 3;
    case 4: return 4;
    case 5: return 5;
    }return 0;
  }

  public ItemDef(short n, String name, byte k, byte l) {
    this.kind = 0;
    this.level = 0;

    // These defaults are replaced by the arguments just below.
    this.label = "";

    this.label = name;
    this.level = l;
    this.kind = k;
  }
}
