/*
 * ImageView subclass with only the inflation constructor, so it is created from layouts with
 * attributes.
 */
package at.tianya.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AvatarView extends ImageView {
    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
