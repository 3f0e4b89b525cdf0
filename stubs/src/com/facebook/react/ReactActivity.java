// Stand-in for React Native's com.facebook.react.ReactActivity: the React Native runtime is a host program that
// is not rebuilt here. This plain Activity only shows the name of the JS component it would run.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public abstract class ReactActivity extends Activity {

    protected abstract String getMainComponentName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(getMainComponentName());
        setContentView(view);
    }
}
