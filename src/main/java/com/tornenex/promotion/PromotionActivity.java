/*
 * Shows four promotion actions in a list and carries out the one tapped, using values passed in as
 * intent extras. Callers build those extras with createArguments. onCreate first reads the target
 * store from the manifest meta-data into storeType, then fills the list through
 * PromotionListAdapter. Position 0 sends an HTML e-mail, 1 opens the store page, and 2 and 3 start
 * PromotionFacebookActivity with a page ID and a header. The store web and store-app links are
 * both built from storeType, so detectStoreType must run before either is built.
 */
package com.tornenex.promotion;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ListView;

public class PromotionActivity extends ListActivity {
    // Store type codes: 2 = Amazon, 3 = Google Play, 4 = nabi
    private int storeType;

    /**
     * Extra names written by createArguments and read back through getIntent().getStringExtra;
     * both sides must use these same constants.
     */
    public final static String kPromotionActivityKeyName = "kPromotionActivityKeyName";
    public final static String kPromotionActivityKeyBundleID = "kPromotionActivityKeyBundleID";
    public final static String kPromotionActivityKeyUrl = "kPromotionActivityKeyUrl";
    public final static String kPromotionActivityKeyDescription = "kPromotionActivityKeyDescription";
    public final static String kPromotionActivityKeyImageURL = "kPromotionActivityKeyImageURL";
    public final static String kPromotionActivityKeyFacebookID = "kPromotionActivityKeyFacebookID";
    public final static String kPromotionActivityKeyTwitterMessage =
        "kPromotionActivityKeyTwitterMessage";

    /**
     * Method to generate an intent bundle that can be passed into the PromotionActivity.
     *
     * @param name Name of the app to be recommended.
     * @param bundleID Bundle identifier of the recommended app.
     * @param url URL of the recommended app's website.
     * @param description A description of the app that is mixed directly into the e-mail.
     * @param imageURL URL of the apps icon.
     * @param facebookID ID of the recommended app's Facebook fanpage.
     * @param twitterMessage Twitter message for the recommended app.
     * @return An intent bundle that can be directly passed into the PromotionActivity.
     */
    public static Bundle createArguments(String name, String bundleID, String url,
        String description, String imageURL, String facebookID, String twitterMessage) {

        // Each value is stored as given, including null. Tell A Friend later passes name,
        // bundleID, description and url to String.replace, which throws NullPointerException on a
        // null replacement, so those four must be non-null.
        Bundle args = new Bundle();

        args.putString(kPromotionActivityKeyName, name);
        args.putString(kPromotionActivityKeyBundleID, bundleID);
        args.putString(kPromotionActivityKeyUrl, url);
        args.putString(kPromotionActivityKeyDescription, description);
        args.putString(kPromotionActivityKeyImageURL, imageURL);
        args.putString(kPromotionActivityKeyFacebookID, facebookID);
        args.putString(kPromotionActivityKeyTwitterMessage, twitterMessage);

        return args;
    }

    /**
     * Starts from 3 (Google Play) and overrides it only for a recognised "appStoreTargetType"
     * meta-data value, compared case-insensitively. For example "Amazon" gives 2, "NABI" gives 4,
     * and an unknown value such as "other" keeps 3.
     */
    void detectStoreType() {
        storeType = 3;

        ApplicationInfo ai;
        String value;

        try {
            ai = getPackageManager().getApplicationInfo(getPackageName(),
                PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data; the default then stays.
            value = ai.metaData == null ? null : ai.metaData.getString("appStoreTargetType");

            if (value != null) {
                if (value.equalsIgnoreCase("google"))
                    storeType = 3;
                else if (value.equalsIgnoreCase("amazon"))
                    storeType = 2;
                else if (value.equalsIgnoreCase("nabi"))
                    storeType = 4;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package leaves storeType at its default of 3 rather than failing onCreate.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the list is shown, because getAppUrl and getStoreLink read storeType
        // when an item is tapped.
        detectStoreType();

        // The order of these titles fixes the positions 0 to 3 that onListItemClick tests.
        // descriptions is a parallel array and must have at least as many entries.
        String []titles = {"Tell A Friend",
                           "Write A Review",
                           "'Like' the app on Facebook",
                           "'Like' us on Facebook"};
        String []descriptions = {
            "Send an email to a friend and tell him about this amazing app.",
            "Show us some love and write a review on the App Store.",
            "Push the like button and tell your friends on Facebook about it.",
            "If you like what we're doing and want to stay up to date then you can "+
                          "like us on Facebook."
        };

        setListAdapter(new PromotionListAdapter(this, this, titles, descriptions));
    }

    protected String getAppUrl() {
        String ret = "";

        switch (storeType) {
        case 2:
            ret = "http://www.amazon.com/gp/mas/dl/android?p=" +
                getIntent().getStringExtra(kPromotionActivityKeyBundleID);
            break;
        default:
            ret = "https://play.google.com/store/apps/details?id=" +
                getIntent().getStringExtra(kPromotionActivityKeyBundleID);
        }

        return ret;
    }

    public static String buildStoreLink(int storeType, String bundleId) {
        String ret = "";

        switch (storeType) {
        case 2:
            ret = "amzn://apps/android?p=" + bundleId;
            break;
        default:
            ret = "market://details?id=" +
                bundleId;
        }

        return ret;
    }

    private String getStoreLink() {
        return buildStoreLink(storeType, getIntent().getStringExtra(kPromotionActivityKeyBundleID));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // Positions match the order of the titles array built in onCreate.
        if (position == 0) {
            /* Tell A Friend */

            Intent sendIntent = new Intent(Intent.ACTION_SEND);

            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this amazing app!");

            // The store link is spliced in directly, while the [..] placeholders are filled in
            // afterwards from the intent extras.
            String infosText = "<html><body>"+
                "<p>Check out this amazing app, it's called <b>[AppName]</b>. I think it's "+
                "amazing!</p>"+
                "<p>You can check out some screenshots and more on the <a href=\"" + getAppUrl() +
                "\" title=\"App Store\">App Store</a>. Even more infos are available on the "+
                "<a href=\"[AppURL]\">[AppName]</a> homepage</a></p>"+
                "<p><i>[AppDescription]</i></p>"+
                "<p>Developer: <b><a href=\"http://www.brightleaf.example\" "+
                "title=\"Brightleaf homepage\">Brightleaf</a></b><br/>"+
                "App Store: <b><a href=\"" + getAppUrl() + "\" title=\"App Store Link\">"+
                "Get it now!</a></b><br/>"+
                "More Information About [AppName]:  <b><a href=\"[AppURL]\" "+
                "title=\"[AppName]\">[AppURL]</a></b><br/></p>"+
                "</body></html>";

            // Each replace swaps every occurrence of its placeholder. The [AppID] replace finds no
            // match in this template, so it changes nothing.
            infosText = infosText.replace("[AppName]",
                    getIntent().getStringExtra(kPromotionActivityKeyName));
            infosText = infosText.replace("[AppID]",
                    getIntent().getStringExtra(kPromotionActivityKeyBundleID));
            infosText = infosText.replace("[AppDescription]",
                    getIntent().getStringExtra(kPromotionActivityKeyDescription));
            infosText = infosText.replace("[AppURL]",
                    getIntent().getStringExtra(kPromotionActivityKeyUrl));

            sendIntent.setType("text/html");
            // Html.fromHtml turns the markup into styled text, so the e-mail body carries
            // formatting and links rather than raw tags.
            sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(infosText));

            startActivity(sendIntent);
        } else if (position == 1) {
            /* write a review */

            Uri uri = Uri.parse(getStoreLink());
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else if (position == 2) {
            /* 'like' app on facebook */

            Intent intent = new Intent(this, PromotionFacebookActivity.class);
            // The header is HTML; PromotionFacebookActivity inserts it into the like-box page as
            // markup, so the bold tags render there.
            String infosHeader = "Press the 'Like' button to share " +
                "<b>" + getIntent().getStringExtra(kPromotionActivityKeyName) + "</b> " +
                "with your Facebook friends! If you are not " +
                "logged in already you will be redirected to the Facebook login page.";

            intent.putExtras(PromotionFacebookActivity.createArguments(
                getIntent().getStringExtra(kPromotionActivityKeyFacebookID),
                infosHeader));
            startActivity(intent);
        } else if (position == 3) {
            /*'Like' us on Facebook */

            Intent intent = new Intent(this, PromotionFacebookActivity.class);
            String infosHeader = "Press the 'Like' button to share our beloved company called " +
                "<b>Brightleaf</b> with your Facebook friends! " +
                "Plus, you'll always stay up to date and you can take part " +
                "in our regular free give-aways. So it's worth it :) If you are not logged in " +
                "already you will be redirected to the Facebook login page.";

            // This entry passes a fixed page ID instead of the kPromotionActivityKeyFacebookID
            // extra used at position 2.
            intent.putExtras(PromotionFacebookActivity.createArguments("YOUR_FACEBOOK_PAGE_ID",
                    infosHeader));
            startActivity(intent);
        }
    }
}
