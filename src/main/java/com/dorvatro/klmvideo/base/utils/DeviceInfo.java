/*
 * Gathers device, network, storage and location details into public static fields that other code
 * reads. init fills most fields in one pass; in debug builds it rethrows any exception, and
 * otherwise it swallows it, keeping the fields set so far and leaving isInit false. The IMEI and
 * the UTDID are kept in shared preferences: a stored IMEI is always reused, and a stored UTDID is
 * reused when the phone-state permission is denied. Storage totals and location are read only by
 * their own public methods, not by init.
 */
package com.dorvatro.klmvideo.base.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.permission.PermissionChecker;
import com.ut.device.UTDevice;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;

public class DeviceInfo {
    public static String BRAND;
    public static String OS;
    public static String MODEL;
    public static String MAC;
    public static String deviceUuid;
    public static String MANUFACTURER;
    public static int HEIGHT;
    public static int WIDTH;
    public static float density;
    public static float densityDpi;
    public static String ipAddress;
    /**
     * Set true only at the end of an init run that threw nothing.
     */
    private static boolean isInit = false;
    private static String IMEI;
    private static String UTDID;
    public static String simOperator;
    public static String androidId;
    public static String networkInfo;//网络信息
    public static String networkTypeName;
    public static String totalStorage;//总存储空间
    public static String availableStorage;//可用存储空间

    static {
        // Blank defaults let init call trim on IMEI and MAC without a null check; androidId alone
        // stays null until init reads it.
        IMEI = "";
        UTDID = "";
        BRAND = "";
        MANUFACTURER = "";
        MODEL = "";
        OS = "";
        simOperator = "";
        MAC = "";
        deviceUuid = "";
        networkInfo = "";
        networkTypeName = "";
        totalStorage = "";
        availableStorage = "";
        androidId = null;
        ipAddress = "";
    }

    /**
     * Returns {total, available} bytes of the data partition, each computed as a block count times
     * the block size, and also stores both as KB text in totalStorage and availableStorage.
     */
    public static long[] getStorageInfo() {
        long[] arr = new long[2];
        File file = Environment.getDataDirectory();
        StatFs stat = new StatFs(file.getPath());
        long blockReal = stat.getBlockSize();
        long blockAvailable = stat.getAvailableBlocks();
        long availableSpace = blockAvailable * blockReal;
        long blockTotal = stat.getBlockCount();
        long totalSpace = blockTotal * blockReal;
        arr[0] = totalSpace;
        arr[1] = availableSpace;
        // Example: 1,000,000 blocks of 4,096 bytes give 4,096,000,000 bytes, stored as
        // "4000000KB".
        totalStorage = arr[0] / 1024 + "KB";
        availableStorage = arr[1] / 1024 + "KB";
        return arr;
    }

    /**
     * With the phone-state permission, the UTDID is the library's device id with a KLM_ prefix,
     * saved whenever it differs from the stored copy. Without the permission, the stored copy is
     * reused, or a random id with no prefix is created and saved, so later calls without
     * permission return the same value.
     */
    public static String getUtdid() {
        boolean permissionGranted = false;

        String savedUtdid = SPUtils.getInstance().getString("KLM_UTDID", "");

        PermissionChecker permissionChecker = new PermissionChecker(KLMApplication.getInstance());
        permissionGranted = !permissionChecker.hasDeniedPermission(Manifest.permission.READ_PHONE_STATE);
        if (permissionGranted) {
            UTDID = "KLM_" + UTDevice.getUtdid(KLMApplication.getInstance());
            if (!savedUtdid.equals(UTDID) || TextUtils.isEmpty(savedUtdid)) {
                SPUtils.getInstance().put("KLM_UTDID", UTDID);
            }
        } else {
            UTDID = SPUtils.getInstance().getString("KLM_UTDID", "");
            if (TextUtils.isEmpty(UTDID)) {
                // The UUID string with its dashes removed leaves 32 hex characters.
                String randomUUID = (UUID.randomUUID() + "").replace("-", "");
                UTDID = randomUUID;
                SPUtils.getInstance().put("KLM_UTDID", randomUUID);
            }
        }
        return UTDID;
    }

    private static void initDisplayMetrics(final Context context) {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        WIDTH = displayMetrics.widthPixels;
        HEIGHT = displayMetrics.heightPixels;
        density = displayMetrics.density;
        densityDpi = displayMetrics.densityDpi;
    }

    /**
     * Records the active network's description and type name, or sets both to empty and returns
     * empty when there is no active network. Otherwise it returns the network's extra info when
     * that is non-empty, else the full description.
     */
    private static String initNetworkInfo(final Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            DeviceInfo.networkInfo = "";
            DeviceInfo.networkTypeName = "";
            return "";
        }
        DeviceInfo.networkInfo = networkInfo.toString();
        DeviceInfo.networkTypeName = networkInfo.getTypeName();
        if (!TextUtils.isEmpty(networkInfo.getExtraInfo())) {
            return networkInfo.getExtraInfo();
        }
        return DeviceInfo.networkInfo;
    }

    /**
     * Builds a UUID from hash codes: the android id's hash is the high long, and the low long is
     * the device id's hash shifted left 32 bits, ORed with the SIM serial's hash. Any exception,
     * including a null device id or serial, returns a random UUID instead.
     */
    private static String generateDeviceUuid(final Context context) {
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            final String mDeviceId = telephonyManager.getDeviceId();
            final String simSerialNumber = telephonyManager.getSimSerialNumber();
            return new UUID(Settings.Secure.getString(context.getContentResolver(), "android_id").hashCode(), ((long) mDeviceId.hashCode() << 32) | simSerialNumber.hashCode()).toString();
        } catch (Exception e) {
            return UUID.randomUUID().toString();
        }
    }

    /**
     * Returns "longitude,latitude" from the network provider's last known fix, or "0.0,0.0" when
     * there is none, and an empty string when neither location permission is granted. It also
     * registers for network updates every 1000 ms with no minimum distance.
     */
    public static String getLocationByNetwork(Context context) {
        double longitude = 0.0;
        double latitude = 0.0;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000,
                0, new LocationUpdateListener());
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
        return longitude + "," + latitude;
    }

    /**
     * 获取定位位置
     */
    public static String getLocation(Context context) {
        // When the GPS provider is on, the last GPS fix is used; when GPS is off or has no fix,
        // the result comes from getLocationByNetwork.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Unlike the network path, a missing permission here yields "0.0,0.0" rather than
                // an empty string.
                return 0.0 + "," + 0.0;
            }

            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                return getLocationByNetwork(context);
            } else {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // Longitude comes first, the same order getLocationByNetwork uses.
                return longitude + "," + latitude;
            }
        }
        return getLocationByNetwork(context);
    }

    /**
     * Returns the stored IMEI, querying the telephony service only when none is stored and the
     * phone-state permission is not denied; the URL-encoded id is then stored, so later calls skip
     * the system. With nothing stored and no permission it returns an empty string.
     */
    public static String getIMEI() {
        IMEI = SPUtils.getInstance().getString("KLM_IMEI", "");
        if (TextUtils.isEmpty(IMEI) && !new PermissionChecker(KLMApplication.getInstance()).hasDeniedPermission(Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager tm = (TelephonyManager) KLMApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            IMEI = CommonUtils.urlEncode(deviceId);
            SPUtils.getInstance().put("KLM_IMEI", IMEI);
        }
        return IMEI;
    }

    /**
     * Reads the hardware address of eth1, or of wlan0 when eth1 is absent, as colon-separated
     * uppercase hex; when neither interface exists or any exception is thrown, a fixed placeholder
     * address is returned.
     */
    private static String getWifiMac() {
        StringBuffer bud = new StringBuffer();
        try {
            NetworkInterface file = NetworkInterface.getByName("eth1");
            if (file == null) {
                file = NetworkInterface.getByName("wlan0");
            }
            if (file == null) {
                return "02:00:00:00:00:00";
            }
            byte[] array = file.getHardwareAddress();
            byte[] arrayOfByte = array;
            int i = arrayOfByte.length;
            for (int j = 0; j < i; j++) {
                byte b = arrayOfByte[j];
                // Each byte prints as two hex digits and a colon, so bytes 0x0A and 0xFF give
                // "0A:FF:" before the trailing colon is removed.
                bud.append(String.format("%02X:", b));
            }
            if (bud.length() > 0) {
                bud.deleteCharAt(bud.length() - 1);
            }
            return bud.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "02:00:00:00:00:00";
        }
    }

    /**
     * Until this runs, the fields hold their blank defaults. Steps run in order, and an exception
     * skips all later steps, including setting isInit.
     */
    public static void init(Context context) {
        try {
            UTDID = getUtdid();
            MANUFACTURER = Build.MANUFACTURER.trim();
            BRAND = CommonUtils.urlEncode(Build.BRAND);
            OS = CommonUtils.urlEncode("Android" + Build.VERSION.RELEASE);
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            DeviceInfo.MODEL = CommonUtils.urlEncode(Build.MODEL);
            // simOperator becomes the URL-encoded operator name and code joined by an underscore,
            // or empty when both are empty.
            if (TextUtils.isEmpty(manager.getSimOperatorName()) && TextUtils.isEmpty(manager.getSimOperator())) {
                simOperator = "";
            } else {
                simOperator = CommonUtils.urlEncode(manager.getSimOperatorName() + "_" + manager.getSimOperator());
            }
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // The MAC is set only when the connection info reports one; from Android M onward it
            // is read from the network interface instead of from the connection info.
            if (wifiManager.getConnectionInfo().getMacAddress() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    MAC = getWifiMac();
                } else {
                    MAC = wifiManager.getConnectionInfo().getMacAddress();
                }
            }
            // init never calls getIMEI, so IMEI is blank here unless getIMEI ran earlier; a device
            // UUID is generated only when both IMEI and MAC are blank.
            if ("".equals(IMEI.trim()) && "".equals(MAC.trim())) {
                deviceUuid = generateDeviceUuid(context);
            }
            initDisplayMetrics(context);
            initNetworkInfo(context);
            String newIpAddress = getLocalIpAddress();
            // With no non-loopback address found, a fixed fallback address is stored instead.
            if (newIpAddress == null) {
                newIpAddress = "192.168.1.101";
            }
            ipAddress = newIpAddress;
            isInit = true;
        } catch (Exception e) {
            // Debug builds rethrow; otherwise the error is swallowed and isInit stays false.
            if (Profile.isDebug()) {
                throw e;
            }
        }
    }

    /**
     * Returns the first non-loopback address in interface enumeration order, which may be IPv4 or
     * IPv6, or null when there is none or the enumeration throws.
     */
    private static String getLocalIpAddress() {
        try {
            for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                for (Enumeration inetAddresses = intf.getInetAddresses(); inetAddresses.hasMoreElements(); ) {
                    InetAddress inetAddress = (InetAddress) inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}
