/*
 * Activity that only forwards onCreate to its superclass and sets no content view or other state.
 */
package com.netease.evvilix.command.standalone;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
