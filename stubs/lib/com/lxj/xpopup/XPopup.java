/*
 * Stand-in replacement for the popup library (XPopup), which is not served by any reachable
 * registry. Only the loading popup the app asks for: a small non-cancelable dialog with a text.
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.impl.LoadingPopupView;

public class XPopup {
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public LoadingPopupView asLoading(CharSequence title) {
            return new LoadingPopupView(context, title);
        }
    }
}
