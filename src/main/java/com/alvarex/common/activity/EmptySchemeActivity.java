/*
 * Closes itself right after creation, so launching it shows no screen of its own.
 */
package com.alvarex.common.activity;

import android.app.Activity;
import android.os.Bundle;

public class EmptySchemeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
