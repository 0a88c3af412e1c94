package callbacks;

import android.view.View;

/**
 * Told when an option row of a chooser list is tapped (the row, or a view inside it: view tells
 * which), with the row's position.
 */
public interface ItemClickListener {
    void onOptionClick(int position, View view);
}
