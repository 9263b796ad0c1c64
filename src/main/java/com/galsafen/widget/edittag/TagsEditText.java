package com.galsafen.widget.edittag;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/* An EditText showing its tags as plain text joined by "，"; the user's edits are split back into tags. */
public class TagsEditText extends EditText {

    private static final String SEPARATOR = "，";

    public interface TagsEditListener {
        void onTagsChanged(Collection<String> tags);

        void onEditingFinished();
    }

    private final ArrayList<String> tags = new ArrayList<>();
    private TagsEditListener listener;
    private boolean settingText;

    public TagsEditText(Context context) {
        this(context, null);
    }

    public TagsEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public TagsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!settingText) {
                    parseTags(s.toString());
                }
            }
        });
        // Both Done and losing focus report finishing, so a listener may hear onEditingFinished
        // twice for one edit.
        setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE && listener != null) {
                listener.onEditingFinished();
            }
            // Returning false lets the editor's default Done handling still run.
            return false;
        });
        setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && listener != null) {
                listener.onEditingFinished();
            }
        });
    }

    /** The live tag list: changes to it are not shown until the next setTags. */
    public Collection<String> getTags() {
        return tags;
    }

    /** Shows the given tags; a programmatic set does not call the listener. */
    public void setTags(List<String> newTags) {
        tags.clear();
        if (newTags != null) {
            tags.addAll(newTags);
        }
        settingText = true;
        setText(TextUtils.join(SEPARATOR, tags));
        // setText runs the watcher before it returns, so the flag only needs to cover this one
        // call.
        settingText = false;
    }

    public void setTagsListener(TagsEditListener listener) {
        this.listener = listener;
    }

    // Splits the typed text on Chinese or Latin commas into tags and reports a changed list.
    private void parseTags(String text) {
        ArrayList<String> parsed = new ArrayList<>();
        // Empty pieces from leading, trailing or doubled commas are dropped: "a,,b，" gives [a, b].
        for (String part : text.split("[，,]")) {
            String tag = part.trim();
            if (!tag.isEmpty()) {
                parsed.add(tag);
            }
        }
        // Only a changed list is reported, so extra spaces or an unchanged retype do not fire the
        // listener. The listener gets the live list, not a copy.
        if (!parsed.equals(tags)) {
            tags.clear();
            tags.addAll(parsed);
            if (listener != null) {
                listener.onTagsChanged(tags);
            }
        }
    }
}
