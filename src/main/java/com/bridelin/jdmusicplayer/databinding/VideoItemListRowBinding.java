/*
 * Binds one list row that shows a video: the constructor finds the row's four views once by their
 * vilr ids, and setItem keeps the item and writes its title into titleText. inflate builds the row
 * view unattached, adds it to the parent only on request and passes it to bind, which runs the
 * constructor. Every data-binding hook is a no-op, so the views change only when a caller sets
 * them or calls setItem.
 */
package com.bridelin.jdmusicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bridelin.jdmusicplayer.R;
import com.bridelin.jdmusicplayer.database.MusicItem;

/**
 * Hand-written binding of layout video_item_list_row: one video with its title and a menu icon.
 */
public class VideoItemListRowBinding extends ViewDataBinding {

    @NonNull public final View clickArea;
    @NonNull public final ImageView thumbImage;
    @NonNull public final TextView titleText;
    @NonNull public final View menuIcon;
    @Nullable private MusicItem item;

    public VideoItemListRowBinding(@NonNull View root) {
        // No binding component and zero observed fields are passed, as this class tracks no
        // observables.
        super((Object) null, root, 0);
        clickArea = root.findViewById(R.id.vilr_main_lay);
        thumbImage = root.findViewById(R.id.vilr_thumb_img);
        titleText = root.findViewById(R.id.vilr_title_txt);
        menuIcon = root.findViewById(R.id.vilr_setting_img);
    }

    @Nullable
    public MusicItem getItem() {
        return item;
    }

    public void setItem(@Nullable MusicItem item) {
        this.item = item;
        // A null item clears the title; the thumbnail and menu icon are left to the caller.
        titleText.setText(item == null ? null : item.getTitle());
    }

    @NonNull
    public static VideoItemListRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.video_item_list_row, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoItemListRowBinding bind(@NonNull View view) {
        return new VideoItemListRowBinding(view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id returns false, so the item can only be set with setItem.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
