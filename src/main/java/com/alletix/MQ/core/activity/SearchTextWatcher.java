/*
 * Text watcher that forwards each edit of the search box to the host's onSearch and shows the
 * clear button only while the trimmed text is non-empty.
 */
package com.alletix.MQ.core.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    private final MQSearchAndIndexBaseActivity hostActivity;

    SearchTextWatcher(MQSearchAndIndexBaseActivity activitySupport) {
        hostActivity = activitySupport;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes whitespace-only input count as empty; for example "  ab " is passed as
        // "ab", and "   " as "", which hides the clear button.
        String search = s.toString().trim();
        hostActivity.onSearch(search);
        if (TextUtils.isEmpty(search)) {
            hostActivity.clearButton.setVisibility(View.INVISIBLE);
        } else {
            hostActivity.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
