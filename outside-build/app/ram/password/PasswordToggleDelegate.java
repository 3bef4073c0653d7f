/*
 * Supplies a checkable end icon that shows or masks the text of an attached EditText. The icon
 * counts as checked whenever that text is not masked, so refreshIconState, called from both
 * initialize and attachEditText, can match the icon to the current mode. Clicks go to one listener
 * built at construction with this delegate.
 */
package app.ram.password;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class PasswordToggleDelegate extends EndIconDelegate {
    public final ToggleClickListener toggleClickListener = new ToggleClickListener(this, 2);
    public EditText editText;
    /**
     * Default icon resource; the constructor replaces it only with a nonzero custom id.
     */
    public int iconResId = 2131165345;

    public PasswordToggleDelegate(final TextFieldLayout textInputLayout, final int customIconResId) {
        super(textInputLayout);
        if (customIconResId != 0) {
            this.iconResId = customIconResId;
        }
    }

    @Override
    public final void initialize() {
        this.refreshIconState();
    }

    @Override
    public final int getContentDescriptionResId() {
        return 2131886318;
    }

    @Override
    public final int getIconResId() {
        return this.iconResId;
    }

    @Override
    public final View.OnClickListener getOnIconClickListener() {
        return this.toggleClickListener;
    }

    @Override
    public final boolean isIconCheckable() {
        return true;
    }

    @Override
    public final boolean isIconChecked() {
        final TextView editText = this.editText;
        // With no field attached this reports checked; otherwise checked means the field has no
        // PasswordTransformationMethod, so its text is visible.
        return editText == null || !(editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Override
    public final void attachEditText(final EditText editText) {
        // The field is stored before the refresh, because the icon state is read from it.
        this.editText = editText;
        this.refreshIconState();
    }

    @Override
    public final void hideIfPasswordInput() {
        final TextView editText = this.editText;
        // Masking applies only when the input type equals exactly one of these four values; a type
        // with any other combined flags fails every comparison and is left as it is.
        if (editText != null && (editText.getInputType() == 16 || this.editText.getInputType() == 128 || this.editText.getInputType() == 144 || this.editText.getInputType() == 224)) {
            this.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }



    @Override
    public final void hidePassword() {
        final TextView editText = this.editText;
        if (editText != null) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
