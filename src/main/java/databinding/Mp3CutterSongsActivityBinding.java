/*
 * Binds the MP3 cutter song screen by looking up its included toolbar and list and wrapping each
 * in its own binding, once, in the constructor. The root is tagged with this binding through
 * setRootTag, and the other data-binding hooks are stubs.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.bridelin.jdmusicplayer.R;

/**
 * Binding of activity_mp3_cutter_songs: the toolbar and the song list (recyclerLayout).
 */
public class Mp3CutterSongsActivityBinding extends ViewDataBinding {
    public final ToolbarLayoutBinding toolbarLayout;
    public final RecyclerLayoutBinding recyclerLayout;

    private Mp3CutterSongsActivityBinding(View root) {
        super((Object) null, root, 0);
        toolbarLayout = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbar_layout));
        // RecyclerLayoutBinding.bind throws NullPointerException if recycler_layout is missing,
        // because it then searches a null view.
        recyclerLayout = RecyclerLayoutBinding.bind(root.findViewById(R.id.recycler_layout));
        setRootTag(root);
    }

    public static Mp3CutterSongsActivityBinding bind(View root) {
        return new Mp3CutterSongsActivityBinding(root);
    }

    public static Mp3CutterSongsActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so its layout params fit the parent; it is added only when
        // attachToParent is true and parent is not null.
        View root = inflater.inflate(R.layout.activity_mp3_cutter_songs, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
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
