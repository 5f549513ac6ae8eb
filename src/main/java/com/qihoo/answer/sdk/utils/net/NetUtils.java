/*
 * Reports the device's network state, addresses and carrier code, mostly by reading the current
 * NetworkInfo from NetworkMonitor through getCurNetInfo, with a flag that asks for a forced
 * refresh. Type and subtype codes for the active link come from NetApnManager's config. The Wi-Fi
 * checks treat a connected ethernet link as Wi-Fi, and the local address lookup depends on that.
 * inGFW makes a blocking HTTP request through getResponseCode, which follows at most one 302
 * redirect and turns unchecked connection errors into IOException.
 */
package com.qihoo.answer.sdk.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Pair;

import com.qihoo.answer.sdk.utils.ContextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;

public class NetUtils {
    private static final String TAG = "NetUtils";

    /**
     * Forces a refresh, so each call asks NetworkMonitor for fresh info; a null result gives a
     * fixed text instead of a type name.
     */
    public static String currentNetType() {
        NetworkInfo curNetInfo = getCurNetInfo(true);
        return curNetInfo == null ? "unknown network type" : curNetInfo.getTypeName();
    }

    public static NetworkInfo getCurNetInfo(boolean forceUpdate) {
        return NetworkMonitor.getNetworkInfo(forceUpdate);
    }

    public static NetworkInfo getCurNetInfoByType(int type) {
        return ((ConnectivityManager) ContextUtils.getApplicationContext().getSystemService("connectivity")).getNetworkInfo(type);
    }

    /**
     * Any failure, such as a missing Wi-Fi service or DHCP info, is printed and yields null rather
     * than a pair.
     */
    public static Pair<String, String> getLocalDNSIP(Context context) {
        try {
            DhcpInfo dhcpInfo = ((WifiManager) context.getSystemService("wifi")).getDhcpInfo();
            return new Pair<>(intToIp(dhcpInfo.dns1), intToIp(dhcpInfo.dns2));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns an empty string when no address is found or interface enumeration throws
     * SocketException.
     */
    public static String getLocalIpAddress() {
        String localIpAddress = "";
        try {
            // isWiFI also returns true for connected ethernet, so the ethernet check is needed to
            // keep ethernet off the Wi-Fi info path.
            if (isWiFI(false) && !isEtherNet()) {
                WifiInfo connectionInfo = ((WifiManager) ContextUtils.getApplicationContext().getSystemService("wifi")).getConnectionInfo();
                localIpAddress = intToIp(connectionInfo.getIpAddress());
                return localIpAddress;
            }
            // Mobile or ethernet network: use the first non-loopback interface address
            Enumeration<NetworkInterface> networkInterfaces;
            networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress nextElement = inetAddresses.nextElement();
                    if (!nextElement.isLoopbackAddress()) {
                        // The first non-loopback address in enumeration order wins, and it may be
                        // an IPv6 literal, since getHostAddress is used without checking the
                        // address family.
                        localIpAddress = nextElement.getHostAddress();
                        return localIpAddress;
                    }
                }
            }
            return localIpAddress;
        } catch (SocketException ex) {
            return localIpAddress;
        }
    }

    public static int getMobileNetworkType() {
        // i is never changed, so the 46000, 46002 and 46007 prefixes also return 1, as do a null
        // or unmatched subscriber ID; only 46001 gives 2 and 46003 gives 3.
        int i = 1;
        TelephonyManager telephonyManager = (TelephonyManager) ContextUtils.getApplicationContext().getSystemService("phone");
        String subscriberId = null;
        try {
            // Any Throwable from reading the subscriber ID, such as a missing permission, is
            // swallowed and handled like a null ID.
            subscriberId = telephonyManager.getSubscriberId();
        } catch (Throwable e) {
        }
        if (subscriberId == null) {
            return 1;
        }
        // Operator is identified by the IMSI's MCC/MNC prefix
        if (!subscriberId.startsWith("46000") && !subscriberId.startsWith("46002") && !subscriberId.startsWith("46007")) {
            if (subscriberId.startsWith("46001")) {
                return 2;
            }
            if (subscriberId.startsWith("46003")) {
                return 3;
            }
            return 1;
        }
        return i;
    }

    /**
     * Maps the code from getSubNetType to a label; any code outside -1 and 1 to 7 falls through to
     * the default text.
     */
    public static String getNetStringType() {
        String str;
        switch (getSubNetType()) {
            case -1:
                str = "NET_TYPE_NO_CONNECTION";
                break;
            case 1:
                str = "NET_TYPE_WIFI";
                break;
            case 2:
                str = "NET_TYPE_MOBILE_3G_WAP";
                break;
            case 3:
                str = "NET_TYPE_MOBILE_3G_NET";
                break;
            case 4:
                str = "NET_TYPE_MOBILE_2G_WAP";
                break;
            case 5:
                str = "NET_TYPE_MOBILE_2G_NET";
                break;
            case 6:
                str = "NET_TYPE_DEFAULT";
                break;
            case 7:
                str = "NET_TYPE_MOBILE_4G";
                break;
            default:
                str = "NET_TYPE_UNKOWN";
                break;
        }
        return str;
    }

    public static int getNetType() {
        return NetApnManager.getNetApnConfig().netType;
    }

    /**
     * Returns -1 when there is no active network, because getType on a null NetworkInfo throws and
     * the catch swallows it, and for any other failure.
     */
    public static int getNetworkType(Context paramContext) {
        try {
            return ((ConnectivityManager) paramContext.getSystemService("connectivity"))
                    .getActiveNetworkInfo().getType();
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Makes at most two requests. A 302 swaps in the Location URL for the second pass, so two 302s
     * in a row end with "Too many redirects". Only 200 is returned; any other code throws.
     */
    private static int getResponseCode(String urlString) throws IOException {
        HttpURLConnection connect = null;
        for (int i = 0; i < 2; i++) {
            URL url = new URL(urlString);
            connect = safelyOpenConnection(url);
            // The built-in follow handles redirects it can itself follow, so a 302 only reaches
            // the switch when the connection did not follow it.
            connect.setInstanceFollowRedirects(true);
            connect.setRequestProperty("Accept", "application/xhtml+xml,text/html,text/*,*/*");
            connect.setRequestProperty("Accept-Charset", "utf-8,*");
            connect.setRequestProperty("User-Agent", "Zhushou");
            connect.setConnectTimeout(10000);
            int responseCode;
            try {
                responseCode = safelyConnect(connect);
                switch (responseCode) {
                    case 200:
                        break;
                    case 302:
                        urlString = connect.getHeaderField("Location");
                        if (urlString == null) {
                            throw new IOException("No Location");
                        }
                        break;
                    default:
                        throw new IOException("Bad HTTP response: " + responseCode);
                }
            } catch (Throwable e) {
                connect.disconnect();
                throw e;
            }
            connect.disconnect();
            if (responseCode == 200) {
                return responseCode;
            }
        }
        throw new IOException("Too many redirects");
    }

    public static int getSubNetType() {
        return NetApnManager.getNetApnConfig().subNetType;
    }

    /**
     * Defaults to true, so a timeout, a failed connection, a non-200 code or a redirect failure
     * all give true; only a final 200 response gives false. The call blocks for up to the 10
     * second connect timeout.
     */
    public static boolean inGFW() {
        boolean isInGfw = true;
        try {
            if (getResponseCode("http://www.google.com") == 200) {
                isInGfw = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isInGfw;
    }

    /**
     * Reads the lowest byte as the first octet, the order used by the Wi-Fi and DHCP integers. For
     * example, 0x0100A8C0 gives 192.168.0.1. The mask after each shift also drops sign bits for
     * negative values.
     */
    private static String intToIp(int address) {
        return (address & 255) + "." + ((address >> 8) & 255) + "." + ((address >> 16) & 255) + "."
                + ((address >> 24) & 255);
    }

    public static boolean isDataNetwork(int subNetType) {
        return NetConsts.isDataNet(subNetType);
    }

    /**
     * Falls back to the mobile-type NetworkInfo. It counts only if its type matches a freshly
     * forced current network, and it is connected.
     */
    public static boolean isDataNetwork(boolean forceUpdate) {
        NetworkInfo curNetInfo = getCurNetInfo(forceUpdate);
        // The first check uses the caller's refresh choice; the fallback below runs only when that
        // check fails.
        boolean isConnect = curNetInfo != null && curNetInfo.getType() == ConnectivityManager.TYPE_MOBILE && curNetInfo.isConnected();
        if (!isConnect) {
            NetworkInfo curNetInfoByType = getCurNetInfoByType(ConnectivityManager.TYPE_MOBILE);
            // Compares the type of the standalone mobile NetworkInfo with the current network type
            // after a forced refresh.
            NetworkInfo freshNetInfo = getCurNetInfo(true);
            return curNetInfoByType != null && freshNetInfo != null
                    && freshNetInfo.getType() == curNetInfoByType.getType()
                    && curNetInfoByType.isConnected();
        } else {
            return isConnect;
        }
    }

    /**
     * Always uses cached info and never forces a refresh.
     */
    private static boolean isEtherNet() {
        NetworkInfo curNetInfo = getCurNetInfo(false);
        return curNetInfo != null && curNetInfo.getType() == ConnectivityManager.TYPE_ETHERNET && curNetInfo.isConnected();
    }

    public static boolean isFreeWifi(boolean forceUpdate) {
        // A network counts as free when isWiFI is true (Wi-Fi or ethernet) and NetHotSpotUtils
        // reports it as not metered.
        return isWiFI(forceUpdate) && !NetHotSpotUtils.isNetMetered();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo curNetInfo = getCurNetInfo(false);
        return curNetInfo != null && curNetInfo.isConnected();
    }

    public static boolean isNetworkConnected(boolean forceUpdate) {
        NetworkInfo curNetInfo = getCurNetInfo(forceUpdate);
        return curNetInfo != null && curNetInfo.isConnected();
    }

    public static boolean isNetworkIn4G() {
        NetworkInfo curNetInfo = getCurNetInfo(false);
        return curNetInfo != null && curNetInfo.getType() == ConnectivityManager.TYPE_MOBILE && curNetInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE;
    }

    /**
     * Both conditions must hold: the current cached network is mobile, and the telephony service,
     * when present, reports roaming.
     */
    public static boolean isNetworkRoaming(Context context) {
        boolean dataNetwork = false;
        NetworkInfo curNetInfo = getCurNetInfo(false);
        if (curNetInfo != null && curNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            dataNetwork = true;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        return dataNetwork && telephonyManager != null && telephonyManager.isNetworkRoaming();
    }

    public static boolean isStrictFreeWifi() {
        // Adds a forced refresh and requires NetApnManager's netType to be 1.
        return isFreeWifi(true) && getNetType() == 1;
    }

    public static boolean isWiFI(boolean forceUpdate) {
        NetworkInfo curNetInfo = getCurNetInfo(forceUpdate);
        // When the current network is not a connected Wi-Fi link, a connected ethernet link still
        // makes this return true.
        boolean isWifi = curNetInfo != null && curNetInfo.getType() == ConnectivityManager.TYPE_WIFI && curNetInfo.isConnected();
        if (!isWifi) {
            return isEtherNet();
        }
        return isWifi;
    }

    /**
     * Wraps the unchecked exceptions that connect and getResponseCode can throw in IOException, so
     * callers that catch only IOException, such as inGFW, also handle them.
     */
    private static int safelyConnect(HttpURLConnection connection) throws IOException {
        try {
            connection.connect();
        } catch (NullPointerException e) {
            throw new IOException(e);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        } catch (IndexOutOfBoundsException e) {
            throw new IOException(e);
        } catch (SecurityException e) {
            throw new IOException(e);
        }
        try {
            return connection.getResponseCode();
        } catch (NullPointerException e) {
            throw new IOException(e);
        } catch (StringIndexOutOfBoundsException e) {
            throw new IOException(e);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }

    /**
     * A URL whose connection is not HTTP, such as a file URL, throws an IOException with no
     * message.
     */
    private static HttpURLConnection safelyOpenConnection(URL url) throws IOException {
        URLConnection connection;
        try {
            connection = url.openConnection();
        } catch (NullPointerException e) {
            throw new IOException(e);
        }
        if (connection instanceof HttpURLConnection) {
            return (HttpURLConnection) connection;
        }
        throw new IOException();
    }
}
