/*
 * Builds the Home tab's views from fragment_home. The static factory inflates the layout, and the
 * private constructor then finds each view by id once and keeps it in a final field. Only these
 * lookups fill the fields; nothing rebinds them later, so a field points at the same view for the
 * binding's life.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alldownloader.speed.app.R;

import binding.ViewBindingHolder;

/** The views of fragment_home (the paste box and the guide) that HomeFragment and its callers use. */
public final class HowToBinding implements ViewBindingHolder {
    private final View root;
    public final View container;
    public final View editTextContainert;
    public final EditText editText;
    public final View downloadButton;
    public final View copy;
    public final LinearLayout howToUserContainer;
    public final FrameLayout adContainer;
    // Other callers' names for editText and howToUserContainer.
    public final EditText input;
    public final EditText urlInput;
    public final LinearLayout list;

    private HowToBinding(View root) {
        this.root = root;
        container = root.findViewById(R.id.container);
        editTextContainert = root.findViewById(R.id.editTextContainert);
        editText = root.findViewById(R.id.editText);
        downloadButton = root.findViewById(R.id.downloadButton);
        copy = root.findViewById(R.id.copy);
        howToUserContainer = root.findViewById(R.id.howToUserContainer);
        adContainer = root.findViewById(R.id.adContainer);
        // input and urlInput are the same EditText as editText, so text set through any one of
        // them is read back through the others; ClickHandler reads editText.
        input = editText;
        urlInput = editText;
        // list is the guide container howToUserContainer under a second name, not another view.
        list = howToUserContainer;
    }

    /**
     * The inflated view is added to parent only when attachToParent is true.
     */
    public static HowToBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new HowToBinding(inflater.inflate(R.layout.fragment_home, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
