/*
 * Starts the platform speech recognizer for free-form speech, shows the given prompt and asks for
 * at most maxResults phrases. The recognized phrases come back to the activity's onActivityResult
 * under requestCode.
 */
package com.rallefen.vn.gpsnavigation.util;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

public class CommonUtils {
    // A missing recognizer's ActivityNotFoundException reaches the caller.
    public static void startRecognizeIntent(Activity activity, String prompt, int maxResults, int requestCode) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, prompt);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, maxResults);
        activity.startActivityForResult(intent, requestCode);
    }
}
