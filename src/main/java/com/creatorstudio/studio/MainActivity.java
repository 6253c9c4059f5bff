/*
 * The app's activity. On creation it registers the movie editor on the messenger through which
 * the engine side reaches the app's channels.
 */
package com.creatorstudio.studio;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;

import unnamed.ComponentHolder;
import unnamed.MediaEditor;

public class MainActivity extends Activity {
    /** The engine side's messenger: its value maps each channel name to its MessageChannel. */
    public final ComponentHolder messenger = new ComponentHolder(new HashMap());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new MediaEditor(this, messenger);
    }
}
