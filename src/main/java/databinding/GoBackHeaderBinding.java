// Hand-written data binding for res/layout/go_back_header.xml (no binding generator runs here).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.bridelin.jdmusicplayer.R;

/**
 * View binding for the go-back header. It keeps the root and its title text, and instances come
 * only from bind or inflate.
 */
public class GoBackHeaderBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View backLayout;
    @NonNull
    public final TextView titleText;

    private GoBackHeaderBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // The header is included under its own id, so its root is the back layout.
        this.backLayout = rootView;
        this.titleText = rootView.findViewById(R.id.title_text);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static GoBackHeaderBinding bind(@NonNull View rootView) {
        return new GoBackHeaderBinding(rootView);
    }

    @NonNull
    public static GoBackHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GoBackHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated against parent but not attached, so its layout params fit that parent. addView
        // attaches it only when attachToParent is true and parent is not null; for example,
        // inflate(inflater, group, false) returns a detached header.
        View root = inflater.inflate(R.layout.go_back_header, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }
}
