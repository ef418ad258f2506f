/*
 * Downloads two JSON documents from URLs held in string resources, caches them in app-private
 * files and hands them to a caller-supplied callback after parsing them with Gson into JsonData
 * and JsonContent. getData starts a DownloadJSON task only while the static update flag is true.
 * The task fetches both bodies off the main thread. Its onPostExecute then runs setData to write
 * the files and clear the flag before invoking the callback. The flag is static, so one successful
 * run stops further downloads for every DataLoader in the process; later calls get the cached files.
 */
package com.valvatec.demonslayer.dsgameguide.utility;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.valvatec.demonslayer.dsgameguide.R;
import com.valvatec.demonslayer.dsgameguide.model.Admob;
import com.valvatec.demonslayer.dsgameguide.model.MopubAds;
import com.valvatec.demonslayer.dsgameguide.model.StartApp;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class DataLoader {

    private Activity activity;
    /**
     * Shared by all instances; starts true and is set false only in setData, which runs after both
     * downloads succeed.
     */
    private static Boolean update = true;

    public DataLoader (Activity activity) {
        this.activity = activity;
    }

    /**
     * Invoked at most once per DownloadJSON run, and only when both documents were fetched, or at
     * once from the cached files once a run has succeeded; the context argument is the loader's
     * activity.
     */
    public interface CompleteCallback{
        void onComplete(JsonData response, JsonContent response01, Context context);
    }

    /**
     * The download is asynchronous, so the file reads below run before it finishes and see only
     * what an earlier run cached. When update is already false no task starts and the cached files
     * go to completeCallback.
     */
    public void getData(CompleteCallback completeCallback) {
        if (update) {
            new DownloadJSON(completeCallback).execute();
        }
        final String[] cached = new String[2];
        try {
            // On a first run there is no cached file; the resulting exception is swallowed and the
            // method goes on to the next file.
            FileInputStream fis = activity.openFileInput("settings.json");
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bufferedReader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            bufferedReader.close();
            cached[0] = sb.toString();
        } catch (Exception e) {
        }
        try {
            FileInputStream fis = activity.openFileInput("data.json");
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bufferedReader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            bufferedReader.close();
            cached[1] = sb.toString();
        } catch (IOException e) {
        }
        if (!update && cached[0] != null && cached[1] != null) {
            completeCallback.onComplete(new Gson().fromJson(cached[0], JsonData.class), new Gson().fromJson(cached[1], JsonContent.class), activity);
        }
    }

    /**
     * Called only from onPostExecute with two non-null strings. Each file is truncated and
     * rewritten in MODE_PRIVATE, and a failure on one write is swallowed without stopping the
     * other.
     */
    private void setData (String jsonStr, String dataStr) {
        try {
            FileOutputStream fos = activity.openFileOutput("settings.json", Context.MODE_PRIVATE);
            fos.write(jsonStr.getBytes());
            fos.close();
        } catch (Exception e) {

        }
        try {
            FileOutputStream fos = activity.openFileOutput("data.json", Context.MODE_PRIVATE);
            fos.write(dataStr.getBytes());
            fos.close();
        } catch (Exception e) {
        }
        // Cleared even when a write threw, so a failed cache still stops later downloads in this
        // process.
        update = false;
    }

    /**
     * Carries the callback for a single run; an AsyncTask can execute only once, so getData
     * creates a new task each time.
     */
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {

        /**
         * Slot 0 holds the settings body and slot 1 the content body; a slot stays null when its
         * fetch fails, which is what onPostExecute checks.
         */
        final String[] json = new String[2];

        private final CompleteCallback completeCallback;

        DownloadJSON(CompleteCallback completeCallback) {
            this.completeCallback = completeCallback;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            BufferedReader reader0 = null;
            try {
                URL url = new URL(activity.getResources().getString(R.string.linkJSON01));
                reader0 = new BufferedReader(new InputStreamReader(url.openStream()));
                StringBuilder builder = new StringBuilder();
                int read;
                // Reads 1024-char chunks and appends only the count actually read, so a short
                // final chunk adds no stale characters.
                char[] buffer = new char[1024];
                while ((read = reader0.read(buffer)) != -1) {
                    builder.append(buffer, 0, read);
                }
                json[0] = builder.toString();
            } catch (Exception e) {
                // Without the settings JSON there is no point in fetching the content
                return null;
            } finally {
                // Closes the reader on success and on failure alike; a close error is ignored.
                try {
                    if (reader0 != null) {
                        reader0.close();
                    }
                } catch (Exception e) {
                }
            }
            BufferedReader reader1 = null;
            try {
                URL url = new URL(activity.getResources().getString(R.string.linkJSON02));
                reader1 = new BufferedReader(new InputStreamReader(url.openStream()));
                StringBuilder builder = new StringBuilder();
                int read;
                char[] buffer = new char[1024];
                while ((read = reader1.read(buffer)) != -1) {
                    builder.append(buffer, 0, read);
                }
                // A failure here leaves json[1] null, so nothing is cached and the callback is
                // skipped even though the settings arrived.
                json[1] = builder.toString();
            } catch (Exception e) {
            } finally {
                try {
                    if (reader1 != null) {
                        reader1.close();
                    }
                } catch (Exception e) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void avoid) {
            // Both bodies must be present; otherwise the run ends silently and update stays true,
            // so the next getData call downloads again.
            if (json[0] != null && json[1] != null) {
                DataLoader.this.setData(json[0], json[1]);
                // setData runs before parsing, so a body that Gson rejects has already been
                // written to the cache files.
                completeCallback.onComplete(new Gson().fromJson(json[0], JsonData.class), new Gson().fromJson(json[1], JsonContent.class), DataLoader.this.activity);

            }
        }

    }

    /**
     * Gson fills these private fields by reflection from JSON keys of the same names; absent keys
     * leave objects null, numbers 0 and booleans false.
     */
    public static class JsonData {
        private Admob admob;
        private StartApp startapp;
        private MopubAds mopubAds;
        private String subscriptionId;
        private boolean paywallShowSplash;
        private List<String> paywallShowData;
        private int countInter;
        private String policyurl;
        private String termsurl;
        private String linkdevstore;
        private String devmail;
        private String metrickey;
        private String onesignal;
        private String defaultlang;
        private int listingCommonBannerRow;

        public Admob getAdmob() {
            return admob;
        }

        public StartApp getStartApp() {
            return startapp;
        }

        public MopubAds getMopubAds() {
            return mopubAds;
        }

        public String getSubscriptionId() {
            return subscriptionId;
        }

        public boolean isPayWallShowSplash(){
            return paywallShowSplash;
        }

        public List<String> getPaywallShowData() {
            return paywallShowData;
        }

        public int getCountInter() {
            return countInter;
        }

        public String getPolicyurl() {
            return policyurl;
        }

        public String getTermsurl() {
            return termsurl;
        }

        public String getLinkdevstore() {
            return linkdevstore;
        }

        public String getDevmail() {
            return devmail;
        }

        public String getMetrickey() {
            return metrickey;
        }

        public String getOnesignal(){
            return onesignal;
        }

        public String getDefaultlang () {
            // Turns a missing key into an empty string so callers need no null check.
            if (defaultlang == null) return "";
            return defaultlang;
        }

        public int getListingCommonBannerRow() {
            return listingCommonBannerRow;
        }
    }

    public static class JsonContent {
        Map<String, Map<String, String>> bonus1;
        Map<String, Map<String, String>> bonus2;
        Map<String, Map<String, String>> data;

        public Map<String, Map<String, String>> getDataContent () {
            return data;
        }

        public Map<String, Map<String, String>> getDataBonus1 () {
            return bonus1;
        }

        public Map<String, Map<String, String>> getDataBonus2 () {
            return bonus2;
        }

        public boolean isEmpty () {
            // True when any one section is missing; for example, bonus1 and data present without
            // bonus2 still count as empty.
            if (bonus1 == null || bonus2 == null || data == null) return true;
            return false;
        }
    }

}
