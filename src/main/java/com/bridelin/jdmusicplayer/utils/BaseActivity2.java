package com.bridelin.jdmusicplayer.utils;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that need no player service (the splash screen).
 */
public abstract class BaseActivity2 extends AppCompatActivity {
}
