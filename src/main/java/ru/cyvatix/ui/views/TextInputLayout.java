package ru.cyvatix.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import ru.cyvatix.R;
import ru.cyvatix.screen.common.view.TextWatcherAdapter;
import ru.cyvatix.ui.views.errorable.ErrorableView;

/**
 * A form field: a material text input layout with its own edit text. Text, input settings and
 * click and focus listeners set on the layout reach the edit text.
 */
public class TextInputLayout extends com.google.android.material.textfield.TextInputLayout implements ErrorableView {

    /**
     * Told when the hint moves above the field (focused or filled) and back into it.
     */
    public interface HintViewListener {
        void onHintUp();

        void onHintDown();
    }

    private final TextInputEditText editText;
    private final PublishSubject<Boolean> errorStates = PublishSubject.create();
    private OnFocusChangeListener onFocusChangeListener;
    private HintViewListener hintViewListener;
    private boolean hintUp;
    private boolean error;
    private String stringTag;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new TextInputEditText(getContext());
        editText.setSingleLine();
        addView(editText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            updateHintPosition();
            if (onFocusChangeListener != null) onFocusChangeListener.onFocusChange(this, hasFocus);
        });
        editText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updateHintPosition();
                // Typing clears the error; the field is checked again when it loses focus.
                if (editText.hasFocus()) clearError();
            }
        });
    }

    private void updateHintPosition() {
        boolean up = editText.hasFocus() || editText.length() > 0;
        if (up == hintUp) return;
        hintUp = up;
        notifyHintPosition();
    }

    private void notifyHintPosition() {
        if (hintViewListener == null) return;
        if (hintUp) hintViewListener.onHintUp();
        else hintViewListener.onHintDown();
    }

    /**
     * The listener is told the current position at once.
     */
    public void setHintViewListener(HintViewListener listener) {
        hintViewListener = listener;
        notifyHintPosition();
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(@Nullable CharSequence text) {
        editText.setText(text);
    }

    public int getInputType() {
        return editText.getInputType();
    }

    /**
     * Flags without a class (for example only TYPE_TEXT_FLAG_NO_SUGGESTIONS) mean text input.
     */
    public void setInputType(int type) {
        if ((type & InputType.TYPE_MASK_CLASS) == 0) type |= InputType.TYPE_CLASS_TEXT;
        editText.setInputType(type);
    }

    public void setFilters(InputFilter[] filters) {
        editText.setFilters(filters);
    }

    public void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    /**
     * A field that is not editable takes no focus or typing; it only reports clicks (a picker).
     */
    public void setEditable(boolean editable) {
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setCursorVisible(editable);
        editText.setLongClickable(editable);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        // The View constructor may set one (android:onClick) before the edit text exists.
        if (editText == null) super.setOnClickListener(listener);
        else editText.setOnClickListener(listener);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        onFocusChangeListener = listener;
    }

    public String getStringTag() {
        return stringTag;
    }

    public void setStringTag(String stringTag) {
        this.stringTag = stringTag;
    }

    /**
     * Text changes, starting with the current text.
     */
    public Observable<CharSequence> observe() {
        return RxTextView.textChanges(editText);
    }

    @Override
    public Observable<Boolean> observeErrorState() {
        return errorStates;
    }

    @Override
    public void showError() {
        setError(getContext().getString(R.string.field_error));
        setErrorState(true);
    }

    @Override
    public void clearError() {
        setError(null);
        setErrorEnabled(false);
        setErrorState(false);
    }

    private void setErrorState(boolean error) {
        if (this.error == error) return;
        this.error = error;
        errorStates.onNext(error);
    }

    @Override
    public boolean hasError() {
        return error;
    }
}
