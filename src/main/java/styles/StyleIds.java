/*
 * Holds one style resource id in a constant set by a static initializer.
 */
package styles;

public abstract class StyleIds
{

    public static final int styleId;

    static 
    {
        styleId = 0x7f03012e;
    }
}
