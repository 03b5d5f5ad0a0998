/*
 * Abstract ConstraintLayout base that declares NestedScrollingParent3 for subclasses to implement.
 * It carries a public static flag that starts false.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.NestedScrollingParent3;

public abstract class ConstrainedLayout extends ConstraintLayout
    implements NestedScrollingParent3
{

    public static boolean enabled = false;

    protected ConstrainedLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
