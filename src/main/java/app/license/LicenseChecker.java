/*
 * Runs as a BaseTask that asks separate content providers whether the pro, pro2 and
 * trial-extension licences are present. Each setting is turned on when its provider's update count
 * equals the value expected from the sent values. A status code read from the pro provider then
 * decides whether the licence-update flag is set. The first-run date is stored once while a pro
 * licence is on, and the build date is set from a fixed timestamp. callProvider turns any error
 * into 0.
 */
package app.license;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;

import app.binder.BinderFeature;
import app.settings.DateSetting;

import java.util.Calendar;
import java.util.Date;

import net.privoria.forandroid.DisplayScreen;
import net.privoria.linoteforandroid.LinoteActivity;

public class LicenseChecker extends BaseTask {
    private final LinoteActivity activity;

    public LicenseChecker(LinoteActivity activity) {
        super(activity.getTerminal().licenceSettings());
        this.activity = activity;
    }

    @Override
    protected void onRun() {
        // A provider is accepted when it answers with the sent values XOR-ed with a date-dependent key.
        int result;
        // The same four values go to every verify call, so all three checks share one random
        // number per run.
        ContentValues values = new ContentValues();
        int v1 = BinderFeature.releaseCount;
        int v2 = BinderFeature.latestVersion;
        int v3 = BinderFeature.previousVersion;
        // Random part of the request, from 0 to 9999.
        int v4 = (int) (Math.random() * 10000.0);
        values.put("versionMajor", v1);
        values.put("versionDay", v2);
        values.put("versionMinute", v3);
        values.put("random", v4);
        getSession().getProRequired().setEnabled(true);

        // Skipped when the licence is already on, so it is not checked again in this run.
        if (!getSession().getProLicence().getEnabled()) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            Calendar startTime = Calendar.getInstance();
            startTime.set(Calendar.YEAR, 2024);
            startTime.set(Calendar.MONTH, 0);
            startTime.set(Calendar.DAY_OF_MONTH, 1);
            // startTime keeps the current time of day and changes only the day, so the switch to
            // the other mask happens at that hour of the start day, not at midnight.
            if (currentTime >= startTime.getTimeInMillis())
                result = v1 ^ v2 ^ v3 ^ v4 ^ 33979;
            else
                result = v1 ^ v2 ^ v3 ^ v4 ^ 25026;
            String provider = "net.privoria.linoteforandroid.pro.contentProvider";
            if (callProvider(provider + "/LinoteLicenceContentProvider/verify", values) == result)
                getSession().getProLicence().setEnabled(true);
        }

        if (!getSession().getPro2Licence().getEnabled()) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            Calendar startTime = Calendar.getInstance();
            startTime.set(Calendar.YEAR, 2024);
            startTime.set(Calendar.MONTH, 0);
            startTime.set(Calendar.DAY_OF_MONTH, 1);
            if (currentTime >= startTime.getTimeInMillis())
                result = v1 ^ v2 ^ v3 ^ v4 ^ 0x5b94;
            else
                result = v1 ^ v2 ^ v3 ^ v4 ^ 0x5c83;
            String provider = "net.privoria.linoteforandroid.pro2.contentProvider";
            // A valid pro2 reply turns on both the pro and the pro2 settings.
            if (callProvider(provider + "/LinoteLicenceContentProvider/verify", values) == result) {
                getSession().getProLicence().setEnabled(true);
                getSession().getPro2Licence().setEnabled(true);
            }
        }

        // Only this check is wrapped in a catch, so any error raised in it is dropped.
        if (!getSession().getTrialExtension().getEnabled())
            try {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                Calendar startTime = Calendar.getInstance();
                startTime.set(Calendar.YEAR, 2024);
                startTime.set(Calendar.MONTH, 0);
                startTime.set(Calendar.DAY_OF_MONTH, 1);
                if (currentTime >= startTime.getTimeInMillis())
                    result = v1 ^ v2 ^ v3 ^ v4 ^ 1421141;
                else
                    result = v1 ^ v2 ^ v3 ^ v4 ^ 2941207;
                String provider = "net.privoria.linoteforandroid.trialextension.contentProvider";
                if (callProvider(provider + "/LinoteTrialExtensionContentProvider/verify", values) == result)
                    getSession().getTrialExtension().setEnabled(true);
            } catch (Throwable e) {
            }

        // Read licence status.
        values = new ContentValues();
        String source = "net.privoria.linoteforandroid.pro.contentProvider";
        // callProvider's int result is used here as a status code; a failed call gives 0.
        int status = callProvider(source + "/LinoteLicenceContentProvider/read", values);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        Calendar startTime = Calendar.getInstance();
        boolean needUpdate = false;
        // && binds tighter than ||, so status 0 sets the flag only when pro2 is off, while 100 to
        // 110 always set it.
        if (status == 0 && !getSession().getPro2Licence().getEnabled() || status == 100 || status == 101 || status == 102 || status == 103
                || status == 104 || status == 105 || status == 106 || status == 107 || status == 108 || status == 109 || status == 110)
            needUpdate = true;
        else if (status == 111) {
            // For status 111 the flag is set only once the current time has passed a second fixed
            // day.
            startTime.set(Calendar.YEAR, 2023);
            startTime.set(Calendar.MONTH, 11);
            startTime.set(Calendar.DAY_OF_MONTH, 1);
            if (currentTime >= startTime.getTimeInMillis())
                needUpdate = true;
        }
        if (needUpdate)
            getSession().getLicenceNeedUpdate().setEnabled(true);

        DateSetting firstRunDate = getSession().getProFirstRunDate();
        // The stored date is loaded first so that an existing date is kept; only a missing date is
        // filled in and saved.
        getSession().restoreSetting(firstRunDate);
        if (firstRunDate.getDate() == null && getSession().getProLicence().getEnabled()) {
            firstRunDate.setDate(getPlatform().getClock().now());
            getSession().storeSetting(firstRunDate);
        }

        // The build date is set from a fixed millisecond count.
        getSession().getBuildDate().setDate(new Date(Long.parseLong("1724336005648")));
    }

    public final int callProvider(String provider, ContentValues values) {
        try {
            Uri uri = Uri.parse("content://" + provider);
            // ContentResolver.update returns the row count that the provider reports, and that
            // count is the reply compared in onRun.
            return getActivity().getContentResolver().update(uri, values, null, null);
        } catch (Throwable e) {
            return 0;
        }
    }

    Activity getActivity() { return this.activity; }

    DisplayScreen getPlatform() { return this.activity.getTerminal(); }
}
