/*
 * Inflates the dialog_title layout without a parent and fills in its icon and title, giving a
 * custom title view for a dialog.
 */
package sollerix.lib.utils;

import sollerix.lib.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class DialogViews {
	public static View createTitleView(LayoutInflater inflater, int iconId, String title) {
		View view = inflater.inflate(R.layout.dialog_title, null);
		((ImageView) view.findViewById(R.id.icon)).setImageResource(iconId);
		((TextView) view.findViewById(R.id.title)).setText(title);
		return view;
	}
}
