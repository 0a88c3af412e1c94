// Hand-written view binding for res/layout/sleep_timer_dialog.xml, the sleep-timer dialog (no binding generator runs here).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bridelin.jdmusicplayer.R;

/**
 * View binding for the sleep-timer dialog layout, built on its root. Its fields are filled once by
 * id in the private constructor.
 */
public class PlayerViewHolder implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View headerLayout;
    @NonNull
    public final TextView timerText;
    @NonNull
    public final SeekBar hrSeekbar;
    @NonNull
    public final TextView unsetLayout;
    @NonNull
    public final View unsetDivider;
    @NonNull
    public final TextView cancelLayout;
    @NonNull
    public final View cancelDivider;
    @NonNull
    public final TextView continueLayout;

    private PlayerViewHolder(@NonNull View rootView) {
        this.rootView = rootView;
        // Each lookup searches the root and its descendants; an absent id leaves its field null.
        headerLayout = rootView.findViewById(R.id.header_layout);
        timerText = rootView.findViewById(R.id.timer_text);
        hrSeekbar = rootView.findViewById(R.id.hr_seekbar);
        // The generic findViewById casts on assignment, so a view of another class at unset_layout
        // throws ClassCastException here.
        unsetLayout = rootView.findViewById(R.id.unset_layout);
        unsetDivider = rootView.findViewById(R.id.unset_divider);
        cancelLayout = rootView.findViewById(R.id.cancel_layout);
        cancelDivider = rootView.findViewById(R.id.cancel_divider);
        continueLayout = rootView.findViewById(R.id.continue_layout);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerViewHolder bind(@NonNull View rootView) {
        return new PlayerViewHolder(rootView);
    }

    @NonNull
    public static PlayerViewHolder inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent, so the dialog root has no parent layout params and stays
        // detached for the caller to place.
        return bind(inflater.inflate(R.layout.sleep_timer_dialog, null, false));
    }
}
