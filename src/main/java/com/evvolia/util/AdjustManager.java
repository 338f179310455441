/*
 * Reports purchases and ad revenue to Adjust and custom events to Firebase Analytics. init must
 * run first: it stores the activity and the Firebase instance in static fields, and
 * sendFirebaseEvent does nothing while that instance is null. Purchases are priced from a fixed
 * table indexed by shop slot, and nUserAdjustInfo supplies their callback parameters. Firebase
 * events arrive as JSON strings whose string fields become event parameters.
 */
package com.evvolia.util;

import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.google.android.gms.ads.AdValue;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evvolia.bbp2.bbp2;

import java.util.Iterator;
import java.util.Map;

public class AdjustManager
{

    private static final String ADJUST_MAINTOKEN  = "YOUR_ADJUST_APP_TOKEN";
    private static final String ADJUST_INAPPTOKEN = "YOUR_ADJUST_EVENT_TOKEN";
    public static String sFirebase_Head                  = "";
    /**
     * Price in KRW for each shop index; sendRevenueEvent reads it directly, so an index outside
     * 0..10 throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] INAPP_INDEXCOST = {3300, 5500, 11000, 33000, 55000, 110000, 3300, 33000, 55000, 110000, 9900};
    public static bbp2 act;
    public static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Callers fill this before a purchase; slots 0, 1 and 3 are sent as the pur, stage and item
     * callback parameters.
     */
    public int[] nUserAdjustInfo = new int[4];

    public void init(bbp2 activity, String environment) {
        act = activity;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance( act );
        // Only the exact string "sandbox" gives verbose SDK logging; any other environment logs
        // warnings only.
        LogLevel logLevel = environment.equals("sandbox") ? LogLevel.VERBOSE : LogLevel.WARN ;
        AdjustConfig config = new AdjustConfig(act, ADJUST_MAINTOKEN, environment );
        config.setLogLevel(logLevel);
        config.enableSendingInBackground();
        Adjust.initSdk(config);
        Adjust.enable();
    }

    public void setUUID(String uuid) {
        try {
            Adjust.addGlobalCallbackParameter("uid", uuid);
        }
        catch (Exception e) {}
    }

    public void sendRevenueEvent(int m_shopindex, String mProductID, String mPurchaseToken){
        // Example: shop index 2 reads 11000, which is sent as 11000.0 KRW.
        double revenue = INAPP_INDEXCOST[m_shopindex];
        AdjustEvent adjustEvent = new AdjustEvent( ADJUST_INAPPTOKEN );
        adjustEvent.setRevenue(revenue, "KRW");
        adjustEvent.addCallbackParameter("pur",   Integer.toString(nUserAdjustInfo[0]));
        adjustEvent.addCallbackParameter("stage", Integer.toString(nUserAdjustInfo[1]));
        adjustEvent.addCallbackParameter("item",  Integer.toString(nUserAdjustInfo[3]));
        adjustEvent.addCallbackParameter("iap_prod", mProductID);
        // The purchase token is the deduplication id, so each purchase is counted once.
        adjustEvent.setDeduplicationId(mPurchaseToken);
        Adjust.trackEvent(adjustEvent);
    }

    public void sendAdmobRevenue(AdValue adValue) {
        AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
        // The cast to float comes before the division so fractions survive: 1,500,000 micros
        // becomes 1.5 in the ad's own currency.
        adRevenue.setRevenue((float)adValue.getValueMicros()/1000000, adValue.getCurrencyCode());
        Adjust.trackAdRevenue(adRevenue);
        // The raw micro amount is passed on as a decimal string, not the converted value.
        sendAdmobAmount(Long.toString(adValue.getValueMicros()));
    }

    public void sendAdmobAmount(String amount) {}

    /**
     * Stores the raw header, then logs each top-level key and value. Parse errors or a non-object
     * root throw out of this method, because nothing here catches them.
     */
    public static void setFirebaseHeader(String strVal) {
        sFirebase_Head = strVal;

        JsonObject obj;
        JsonElement ele = JsonParser.parseString(sFirebase_Head);
        obj = ele.getAsJsonObject();
        Iterator<Map.Entry<String, JsonElement>> iter = obj.entrySet().iterator();
        Map.Entry<String, JsonElement> entry;
        while (iter.hasNext()) {
            entry = iter.next();
            String strKey = entry.getKey();
            JsonElement sVal = entry.getValue();
            // A nested object, array or null is printed as JSON; getAsString would throw for it.
            bbp2.my_debug("entry.getKey() = "+strKey+" // entry.getValue().getAsString() = "+(sVal.isJsonPrimitive() ? sVal.getAsString() : sVal.toString()));
        }
    }

    public void setAdjustMSG(int type){}

    /**
     * type and value are only logged. Example:
     * {"eventName":"stage_clear","stage":"5","score":10,"ab_test":"B"} logs stage_clear with
     * stage="5". The number score is dropped, and ab_test=B is set as a user property.
     */
    public static void sendFirebaseEvent(final int type, final int value, final String json) {
        if(mFirebaseAnalytics!=null) {
            bbp2.my_debug("sendFirebaseEvent "+type+" // "+value+"//"+json);
            try {
                // Any exception in this block, this one included, is caught below and only
                // printed, so callers never see a failure.
                if (json == null || json.isEmpty()) {
                    throw new IllegalArgumentException("Input string is null or empty");
                }
                JsonObject obj;
                JsonElement ele = JsonParser.parseString(json);
                obj = ele.getAsJsonObject();

                // every string value except the event name and the A/B test tag becomes an event parameter
                Bundle param = new Bundle();
                for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                    if (!"eventName".equals(entry.getKey()) && !"ab_test".equals(entry.getKey())) {
                        JsonElement element = entry.getValue();
                        if (element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
                            param.putString(entry.getKey(), element.getAsString());
                        }
                    }
                }

                // This step runs before eventName is checked, so the user property is still set
                // when the event itself is rejected.
                if (obj.has("ab_test") && obj.get("ab_test").isJsonPrimitive()
                        && obj.get("ab_test").getAsJsonPrimitive().isString()) {
                    String abTest = obj.get("ab_test").getAsString();
                    mFirebaseAnalytics.setUserProperty("ab_test", abTest);
                }

                if (!obj.has("eventName") || !obj.get("eventName").isJsonPrimitive()
                        || !obj.get("eventName").getAsJsonPrimitive().isString()) {
                    throw new IllegalArgumentException("Missing or invalid 'eventName' in JSON");
                }
                mFirebaseAnalytics.logEvent(obj.get("eventName").getAsString(), param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void doFireBaseEvent(final int type, final int value, final String json) {}

    public static native void doneTotalADAmount(String amount);
}
