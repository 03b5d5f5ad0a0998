/*
 * Holds one theme resource id in a constant set by a static initializer.
 */
package styles;

public abstract class ThemeIds
{

    public static final int themeId;

    static 
    {
        themeId = 0x7f11044e;
    }
}
