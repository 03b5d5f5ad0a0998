/*
 * Holds one layout resource id in a constant set by a static initializer.
 */
package layouts;

public abstract class LayoutIds
{

    public static final int layoutId;

    static 
    {
        layoutId = 0x7f09002b;
    }
}
