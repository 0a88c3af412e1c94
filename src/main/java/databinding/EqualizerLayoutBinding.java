// Hand-written data binding for res/layout/activity_equalizer.xml (no binding generator runs here).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bridelin.jdmusicplayer.R;
import com.bridelin.jdmusicplayer.ui.navigation_drawer.equalizer.AnalogController;

import bindings.ImageLayoutBinding;

/**
 * View binding for the equalizer screen. It holds a background image include, a preset spinner,
 * the bands container, three AnalogController views, and three TextView and SeekBar pairs named
 * for volume, bass boost and 3D reverb. No variables are declared, so executeBindings and the
 * other hooks do nothing.
 */
public class EqualizerLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageLayoutBinding imageLayout;
    @NonNull
    public final Spinner aePresetSpinner;
    @NonNull
    public final LinearLayout aeBandsContainer;
    @NonNull
    public final AnalogController controllerBass;
    @NonNull
    public final AnalogController controllerVolume;
    @NonNull
    public final AnalogController controller3D;
    @NonNull
    public final TextView aeVolumeLabel;
    @NonNull
    public final SeekBar aeVolumeSb;
    @NonNull
    public final TextView aeBassBoostLabel;
    @NonNull
    public final SeekBar aeBassBoostSb;
    @NonNull
    public final TextView aeReverb3dLabel;
    @NonNull
    public final SeekBar aeReverb3dSb;

    /**
     * Protected, so subclasses may call it; other code gets instances through bind or inflate.
     */
    protected EqualizerLayoutBinding(@NonNull View root) {
        super((Object) null, root, 0);
        // Every lookup runs once against the whole tree; an id missing from the layout leaves its
        // field null.
        imageLayout = ImageLayoutBinding.bind(root.findViewById(R.id.image_layout));
        aePresetSpinner = root.findViewById(R.id.ae_preset_spinner);
        aeBandsContainer = root.findViewById(R.id.ae_bands_container);
        controllerBass = root.findViewById(R.id.controller_bass);
        controllerVolume = root.findViewById(R.id.controller_volume);
        controller3D = root.findViewById(R.id.controller_3d);
        aeVolumeLabel = root.findViewById(R.id.ae_volume_label);
        aeVolumeSb = root.findViewById(R.id.ae_volume_sb);
        aeBassBoostLabel = root.findViewById(R.id.ae_bass_boost_label);
        aeBassBoostSb = root.findViewById(R.id.ae_bass_boost_sb);
        aeReverb3dLabel = root.findViewById(R.id.ae_reverb_3d_label);
        aeReverb3dSb = root.findViewById(R.id.ae_reverb_3d_sb);
        // Tags the root with this binding, so a data-binding lookup on that view returns this
        // instance.
        setRootTag(root);
    }

    @NonNull
    public static EqualizerLayoutBinding bind(@NonNull View view) {
        return new EqualizerLayoutBinding(view);
    }

    @NonNull
    public static EqualizerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with a null parent, so the root's XML layout parameters are dropped and the
        // caller must attach the view itself, for example through setContentView.
        return bind(inflater.inflate(R.layout.activity_equalizer, null, false));
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // False because executeBindings has nothing to apply.
        return false;
    }
}
