/*
 * Wraps the tree of the contact picker used to set a ringtone. The constructor nests a binding for
 * the included toolbar and looks up the contact ListView once. inflate creates the tree
 * unattached, adds it to the parent only on request, and passes it to bind. No layout variables
 * exist, so the ViewDataBinding hooks do nothing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import com.bridelin.jdmusicplayer.R;

/**
 * Binding of activity_choose_contact_for_set_ringtone: the toolbar and the contact list.
 */
public class ChooseContactActivityBinding extends ViewDataBinding {
    public final ToolbarLayoutBinding toolbarLayout;
    public final ListView contactsListView;

    private ChooseContactActivityBinding(View root) {
        super((Object) null, root, 0);
        toolbarLayout = ToolbarLayoutBinding.bind(root.findViewById(R.id.toolbar_layout));
        contactsListView = root.findViewById(R.id.accfsr_contact_lv);
        // Tags the root with this binding so a later binding lookup on that view finds this
        // instance.
        setRootTag(root);
    }

    public static ChooseContactActivityBinding bind(View root) {
        return new ChooseContactActivityBinding(root);
    }

    public static ChooseContactActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_choose_contact_for_set_ringtone, parent, false);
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
