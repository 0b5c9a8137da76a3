package ru.cyvatix.ui.views;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view of the in-app browsers. Java, so that a screen may pass an activity that is not
 * there yet.
 */
public class ObservableWebView extends WebView {

    public ObservableWebView(Context context) {
        super(context);
    }
}
