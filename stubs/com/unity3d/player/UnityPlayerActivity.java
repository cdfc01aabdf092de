/*
 * Stand-in for the Unity engine's UnityPlayerActivity. The real one hosts the Unity player view;
 * this one is a plain Activity so that UnityWrapper can run without the engine.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
