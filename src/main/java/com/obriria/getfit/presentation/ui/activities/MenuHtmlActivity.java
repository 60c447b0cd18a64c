/*
 * Shows one of the profile menu's text pages in a WebView, chosen by the menu item name passed in
 * the intent. The same name becomes the toolbar title, and the toolbar's back image closes the
 * screen.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obriria.getfit.R;
import com.obriria.getfit.network.model.ProfileInfoConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class MenuHtmlActivity extends BaseFullscreenActivity implements View.OnClickListener {

    @BindView(R.id.html_wv)
    WebView wv;
    @BindView(R.id.toolbar_black_title)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar_black_img)
    ImageView ivToolbarBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_html);
        ButterKnife.bind(this);

        ivToolbarBack.setOnClickListener(this);

        // The name is both the switch key and the title. A null extra makes the string switch
        // throw NullPointerException, and an unmatched name loads nothing.
        String menuItemName = getIntent().getStringExtra("EXTRA_MENU_ITEM_NAME");
        setHtml(menuItemName);
        tvToolbarTitle.setText(menuItemName);
    }

    private void setHtml(String menuItemName) {
        switch (menuItemName) {
            case "About subscription":
                try {
                // For the subscription page, the remote profile config supplies a remote config
                // key, and the value under that key is loaded as HTML. An empty key or any
                // exception falls back to the bundled help page.
                ProfileInfoConfig profileInfoConfig = getRemoteConfigManager().getProfileInfoConfig();
                if(!profileInfoConfig.getAboutSubscription().isEmpty()){
                    wv.loadDataWithBaseURL(null, FirebaseRemoteConfig.getInstance().getString(profileInfoConfig.getAboutSubscription()), "text/html", "UTF-8", null);
                } else{
                    wv.loadUrl("file:///android_asset/Help.html");
                }
                } catch (Exception e){
                    wv.loadUrl("file:///android_asset/Help.html");
                }
                break;
            case "Privacy policy":
                wv.loadUrl("file:///android_asset/Privacy.html");
                break;
            case "Terms of use":
                wv.loadUrl("file:///android_asset/Terms.html");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the toolbar back image is handled; any other view sent to this listener does
        // nothing.
        if (view.getId() == R.id.toolbar_black_img) {
            onBackPressed();
        }
    }
}
