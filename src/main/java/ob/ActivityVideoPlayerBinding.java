/*
 * Inflates the video player layout and caches three of its views as fields for the activity. It
 * extends ViewDataBinding but binds no variables and observes no fields, so every binding hook is
 * empty or answers false. The views are found by findViewById in the constructor, so bind must be
 * given the root of this layout.
 */
package ob;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bridelin.jdmusicplayer.R;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Hand-written binding of layout activity_video_player (the controller's own views are looked up by id).
 */
public class ActivityVideoPlayerBinding extends ViewDataBinding {

    @NonNull public final PlayerView playerView;
    @NonNull public final TextureView textureview;
    @NonNull public final TextView positionTextview;

    public ActivityVideoPlayerBinding(@NonNull View root) {
        // A null binding component and zero observed local fields, since nothing here is observed.
        super((Object) null, root, 0);
        // Each lookup searches the whole tree under root; a field is null if its id is not in that
        // tree.
        playerView = root.findViewById(R.id.player_view);
        textureview = root.findViewById(R.id.textureview);
        positionTextview = root.findViewById(R.id.position_textview);
    }

    @NonNull
    public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with the parent for layout params but unattached; root is added by hand only
        // when asked and a parent exists. With attachToParent true and parent null, the view comes
        // back unattached.
        View root = inflater.inflate(R.layout.activity_video_player, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoPlayerBinding bind(@NonNull View view) {
        return new ActivityVideoPlayerBinding(view);
    }

    /**
     * There are no observed fields, so no change ever calls for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * false tells the caller that no variable with this id was taken.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    /**
     * Nothing is ever pending, so there is never work for executePendingBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
