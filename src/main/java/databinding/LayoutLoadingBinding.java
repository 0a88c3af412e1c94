/*
 * Holds an included loading layout's root and the progress view found inside it by id; bind only
 * calls the public constructor, which does that single lookup.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.bridelin.jdmusicplayer.R;

/**
 * Hand-written binding of an included alrerel_loading_layout: its progress view.
 */
public class LayoutLoadingBinding {

    @NonNull public final View root;
    @NonNull public final View loadingView;

    public LayoutLoadingBinding(@NonNull View root) {
        this.root = root;
        loadingView = root.findViewById(R.id.alrerel_loading_view);
    }

    @NonNull
    public static LayoutLoadingBinding bind(@NonNull View view) {
        return new LayoutLoadingBinding(view);
    }
}
