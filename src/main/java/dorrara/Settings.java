package dorrara;

public final class Settings
{
    public static Settings instance;
    public int state;
}
