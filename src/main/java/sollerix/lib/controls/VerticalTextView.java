/*
 * A TextView subclass that only adds the constructor LayoutInflater uses for XML with attributes.
 */
package sollerix.lib.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class VerticalTextView extends TextView {
	public VerticalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
