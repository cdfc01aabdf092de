/*
 * Stand-in for the Unity engine's UnityPlayer. The real one delivers a message to a method of a
 * GameObject in the running scene; with no engine here, each message is printed on stdout and
 * logged under the tag "Unity".
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + "(\"" + message + "\")";
        System.out.println("UnitySendMessage " + line);
        Log.i("Unity", line);
    }
}
