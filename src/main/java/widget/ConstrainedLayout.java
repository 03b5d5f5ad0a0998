package widget;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.w_2;

public abstract class ConstrainedLayout extends ConstraintLayout
    implements w_2
{

    /**
     * Static, so every instance and subclass shares this one flag.
     */
    public static boolean enabled = false;

    protected ConstrainedLayout()
    {
        super(null, null);
    }
}
