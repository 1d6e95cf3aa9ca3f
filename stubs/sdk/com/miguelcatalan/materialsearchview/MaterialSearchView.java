// Stand-in for MaterialSearchView (not served here): a search box over the toolbar, an EditText that stays
// hidden until showSearch(); typing reports onQueryTextChange, the keyboard's search key onQueryTextSubmit.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaterialSearchView extends FrameLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    private final EditText mSearchText;
    private OnQueryTextListener mListener;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSearchText = new EditText(context);
        mSearchText.setSingleLine(true);
        mSearchText.setId(android.R.id.edit); // the library names it in its own layout; here a platform id
        mSearchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(mSearchText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mListener != null) {
                    mListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (mListener != null) {
                    // Here the listener's answer is ignored and an empty query is passed on as
                    // well; the library skips blank queries and closes the search when the
                    // listener answers false.
                    mListener.onQueryTextSubmit(v.getText().toString());
                }
                return true;
            }
        });
        setVisibility(GONE);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mListener = listener;
    }

    public void showSearch() {
        setVisibility(VISIBLE);
        mSearchText.requestFocus();
    }

    public void closeSearch() {
        mSearchText.setText(null);
        setVisibility(GONE);
    }

    public boolean isSearchOpen() {
        return getVisibility() == VISIBLE;
    }
}
