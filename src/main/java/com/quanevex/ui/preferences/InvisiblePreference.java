package com.quanevex.ui.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

/**
 * A preference that is shown only while shouldBeVisible() says so; checked when it is attached to
 * its screen.
 */
public class InvisiblePreference extends Preference {

    public InvisiblePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Override to hide the preference; this base version always shows it.
     */
    public boolean shouldBeVisible() {
        return true;
    }

    @Override
    public void onAttached() {
        super.onAttached();
        // Asked once per attach, so a changed answer shows only after the next attach.
        setVisible(shouldBeVisible());
    }
}
