/*
 * Holds the player bar's root and its three image buttons, each found once by id in the private
 * constructor, which is reached only through bind. A button id absent from the layout leaves that
 * field null.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import com.bridelin.jdmusicplayer.R;

/**
 * Binding of player_controls (the player bar's previous / play-pause / next buttons).
 */
public class PlayerControlsBinding {
    public final View root;
    public final ImageView prPrevImg;
    public final ImageView prPlayImg;
    public final ImageView prNextImg;

    private PlayerControlsBinding(View root) {
        this.root = root;
        prPrevImg = root.findViewById(R.id.pr_prev_img);
        prPlayImg = root.findViewById(R.id.pr_play_img);
        prNextImg = root.findViewById(R.id.pr_next_img);
    }

    public static PlayerControlsBinding bind(View root) {
        return new PlayerControlsBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
