// Stand-in for RongCloud IM (not served by any registry here): an in-process message store; see io.rong.imlib.RongIMClient.
package io.rong.imkit.plugin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.Locale;

import io.rong.imkit.RongExtension;

/**
 * Stand-in for RongCloud IM (imkit): shares the device's last known position (there is no map
 * picker) through the conversation's onLocationResult, which sends it.
 */
public class DefaultLocationPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_mylocation);
    }

    @Override
    public String obtainTitle(Context context) {
        return "位置";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        Context context = currentFragment.getContext();
        if (context == null || extension.getExtensionClickListener() == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "没有定位权限", Toast.LENGTH_SHORT).show();
            return;
        }
        Location best = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            for (String provider : manager.getProviders(true)) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                } catch (SecurityException ignored) {
                }
            }
        }
        if (best == null) {
            Toast.makeText(context, "无法获取当前位置", Toast.LENGTH_SHORT).show();
            return;
        }
        String poi = String.format(Locale.US, "%.6f,%.6f", best.getLatitude(), best.getLongitude());
        extension.getExtensionClickListener().onLocationResult(best.getLatitude(), best.getLongitude(), poi, null);
    }

    /**
     * Empty in this stub, which starts no activity. In RongCloud IM, the position picked on the
     * map screen comes back here and is sent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
