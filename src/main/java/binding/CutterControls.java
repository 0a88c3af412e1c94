/*
 * Holds the views of the cutter editor's control bar, each looked up once by id when bind is given
 * the bar's root and then kept in public final fields. The constructor is private, so bind is the
 * only way to get an instance. bind inflates nothing, so the root it is given must already contain
 * these ids.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import com.bridelin.jdmusicplayer.R;

/**
 * The cutter editor's control bar (layout activity_ixralio_editor, written by hand as no binding
 * generator runs): the status line, the start/end times and the buttons.
 */
public final class CutterControls {
    public final View root;
    public final TextView statusText;
    public final TextView startText;
    public final TextView endText;
    public final TextView playButton;
    public final TextView rewindButton;
    public final TextView forwardButton;
    public final TextView zoomInButton;
    public final TextView zoomOutButton;
    public final TextView saveButton;
    public final TextView markStartButton;
    public final TextView markEndButton;

    private CutterControls(View root) {
        this.root = root;
        // findViewById returns null for an id not found under root, and nothing here checks the
        // result, so a field holds null when the layout lacks that view.
        statusText = root.findViewById(R.id.cutter_status_text);
        startText = root.findViewById(R.id.cutter_start_text);
        endText = root.findViewById(R.id.cutter_end_text);
        playButton = root.findViewById(R.id.cutter_play_btn);
        rewindButton = root.findViewById(R.id.cutter_rewind_btn);
        forwardButton = root.findViewById(R.id.cutter_forward_btn);
        zoomInButton = root.findViewById(R.id.cutter_zoom_in_btn);
        zoomOutButton = root.findViewById(R.id.cutter_zoom_out_btn);
        saveButton = root.findViewById(R.id.cutter_save_btn);
        markStartButton = root.findViewById(R.id.cutter_mark_start_btn);
        markEndButton = root.findViewById(R.id.cutter_mark_end_btn);
    }

    public static CutterControls bind(View root) {
        return new CutterControls(root);
    }
}
