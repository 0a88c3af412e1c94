// Hand-written data binding for res/layout/songs_fragment.xml (no binding generator runs here).
package com.bridelin.jdmusicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.bridelin.jdmusicplayer.R;
import databinding.RecyclerLayoutBinding;

/**
 * Wraps a songs_fragment view so code reaches the included recycler layout through recyclerLayout;
 * bind and both inflate overloads end in the private constructor.
 */
public class SongsFragmentBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RecyclerLayoutBinding recyclerLayout;

    private SongsFragmentBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // The id recycler_layout is looked up once, inside rootView only, and the view found is
        // handed to RecyclerLayoutBinding.bind.
        this.recyclerLayout = RecyclerLayoutBinding.bind(rootView.findViewById(R.id.recycler_layout));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SongsFragmentBinding bind(@NonNull View rootView) {
        return new SongsFragmentBinding(rootView);
    }

    @NonNull
    public static SongsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SongsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false lets the parent supply layout params without adding
        // the view; it is added below only when asked for and a parent exists.
        View root = inflater.inflate(R.layout.songs_fragment, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }
}
