/*
 * Wraps a social SDK controller for one Activity. The constructor initialises the SDK with that
 * Activity and a fixed key, onActivityResult forwards results to the same controller, and
 * openComment overlays an action bar view on the Activity's content.
 */
package com.garrino.chess2.umeng;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.umeng.social.CCUMSocialController;
import com.umeng.socialize.view.ActionBarView;

public class Umeng
{
    private Activity app;

    public Umeng(Activity app)
    {
        this.app = app;

        final String key = "com.garrino.chess2";
        // This runs in the constructor, so the SDK is initialised before any result is forwarded
        // or any comment bar is opened.
        CCUMSocialController.initSocialSDK(app, key);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        CCUMSocialController.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 文本评论
     */
    public void openComment()
    {
        RelativeLayout relativeLayout = new RelativeLayout(app);
        ActionBarView actionBarView = new ActionBarView(app, "com.garrino.chess2");
        ViewGroup.LayoutParams barViewParams =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionBarView.setLayoutParams(barViewParams);
        relativeLayout.addView(actionBarView);
        RelativeLayout.LayoutParams params =
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // addContentView adds on top of the existing layout rather than replacing it, so each call
        // stacks another full-size container.
        app.addContentView(relativeLayout, params);
    }
}
