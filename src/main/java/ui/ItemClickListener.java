/*
 * Forwards a view click to the OnItemClickListener held by an ItemDetailView, passing the clicked
 * view and that view's item, and does nothing when no listener is set.
 */
package ui;

import android.view.View;

import com.bridelin.jdmusicplayer.alrerel.models.Items;

import listeners.OnItemClickListener;
import views.ItemDetailView;

public final class ItemClickListener implements View.OnClickListener {

    public final ClickTarget target;

    public ItemClickListener(ClickTarget target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // target must be an ItemDetailView; any other ClickTarget makes this cast throw
        // ClassCastException.
        Items item = ((ItemDetailView) target).item;
        OnItemClickListener listener = ((ItemDetailView) target).listener;

        if (listener != null) {
            listener.onItemClick(view, item);
        }
    }

    public interface ClickTarget {

    }
}
