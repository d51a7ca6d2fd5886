/*
 * Static helpers for map and location actions: opening the place picker and system location
 * settings so results return under a caller-supplied request code, starting Google Maps navigation
 * toward coordinates or a text query, and checking whether the GPS provider is on. None of the
 * helpers keeps state, so each call stands alone.
 */
package com.rallefen.vn.gpsnavigation.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Button;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;

public class MapUtils {
    public static void openPlacePickerActivity(Activity activity, int request_code) {
        PlacePicker.IntentBuilder intentBuilder = new PlacePicker.IntentBuilder();
        try {
            // The chosen place arrives in the activity's onActivityResult under request_code; any
            // exception is only printed, so no picker appears and no result comes back.
            activity.startActivityForResult(intentBuilder.build(activity), request_code);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void openNavigationMaps(Context context, LatLng destination_lat_lon) {
        // Coordinates become the query, so 10.77, 106.7 gives
        // google.navigation:q=10.77,106.7&mode=d.
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + destination_lat_lon.latitude + "," + destination_lat_lon.longitude + "&mode=d");
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

        // The package is pinned only when Maps is installed and enabled; otherwise any handler may
        // take the intent, and if none exists startActivity throws ActivityNotFoundException,
        // which is not caught here.
        if (appInstalledOrNot("com.google.android.apps.maps", context)) {
            mapIntent.setPackage("com.google.android.apps.maps");
        }
        context.startActivity(mapIntent);
    }

    public static void openLocationByName(Context context,String search_location) {
        // The search text is placed into the URI exactly as given.
        Uri gmmIntentUri = Uri.parse("google.navigation:q="+search_location+"&iwloc=A&hl=es");

        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // The package is always pinned here, so without Maps the start fails, the exception is
        // printed and nothing opens.
        mapIntent.setPackage("com.google.android.apps.maps");
        try {
            context.startActivity(mapIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-based location alone yields false.
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Log.v("Booleanabc", "on ha" + isGPSEnabled);
        return isGPSEnabled;

    }

    public static void showLocationSettingDialog(Activity activity, int request_code) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle("GPS not enabled");
        alert.setMessage("Want to enable?");
        // Settings are opened for a result so the caller can re-check GPS in onActivityResult; the
        // negative button only dismisses the dialog.
        alert.setPositiveButton("Yes", (dialog, which) -> activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), request_code));
        alert.setNegativeButton("No", null);

        final AlertDialog dialog = alert.create();
        dialog.show();
        // getButton returns the buttons only after show(), hence this order.
        Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(Color.BLACK);
        Button pbuttoncan = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        pbuttoncan.setTextColor(Color.BLACK);
    }


    private static boolean appInstalledOrNot(String uri, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Checking the enabled flag means an installed but disabled app counts as absent; an
            // unknown package falls through to false.
            return pm.getApplicationInfo(uri, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }


}
