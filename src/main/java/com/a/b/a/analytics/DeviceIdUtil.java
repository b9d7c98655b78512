/*
 * Produces a device identifier, cached in memory and stored under "device_id" in the
 * "apicloud_sdk_analytics" shared preferences. getDeviceId tries the memory cache, then the stored
 * value. Only when the stored value fails isValidId does it walk a chain: telephony device id,
 * Wi-Fi or interface MAC, Android ID, build serial, and finally a random id kept in a file. Each
 * source swallows its own exceptions and returns null, which isValidId rejects, so the chain moves
 * on.
 */
package com.a.b.a.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;

public class DeviceIdUtil {

	private static String deviceId = null;

	public static String getDeviceId(Context context) {
		String id = null;
		// The memory cache is only checked for emptiness. A resolved id is stored if non-empty and
		// cached even if it failed validation; a null result leaves the cache empty, so the next
		// call resolves again.
		if (!TextUtils.isEmpty(deviceId)) {
			id = deviceId;
		} else {
			id = loadStoredDeviceId(context);
			if (!isValidId(id)) {
				id = resolveDeviceId(context);
				storeDeviceId(context, id);
			}
			deviceId = id;
		}

		return id;
	}

	private static String resolveDeviceId(Context context) {
		// 如果能获得真实的imei号,获得imei并保存,结束
		String id = getImei(context);
		if (!isValidId(id)) {
			// 如果获得的是无线网卡mac地址,获得无线网卡mac并保存,结束
			id = getWifiMacAddress(context);
			if (!isValidId(id)) {
				// 如果获取到的是安卓ID,获取到安卓Id，并保存，
				id = getAndroidId(context);
				if (!isValidId(id)) {
					// 如果获得的是序列号,获得序列号并保存,结束
					id = getSerial();
					if (!isValidId(id)) {
						// The file-based id is taken without validation; it is null only if
						// reading or writing its file failed.
						id = getInstallationId(context);
					}
				}
			}
		}
		return id;
	}

	private static String getAndroidId(Context context) {
		// android id
		String id = null;
		try {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {

		}
		return id;
	}

	private static String getImei(Context context) {
		// imei
		String id = null;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			id = telephonyManager.getDeviceId();
		} catch (Exception e) {

		}
		return id;
	}

	private static String getWifiMacAddress(Context context){
		// wifi mac
		String id = null;
		try {
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			id = wm.getConnectionInfo().getMacAddress();
		} catch (Exception e) {

		}

		// An empty result or that fixed value triggers the interface scan below.
		if(TextUtils.isEmpty(id)||TextUtils.equals(id, "02:00:00:00:00:00")){
			id = getLocalMacAddress();
		}
		return id;
	}

	private static String getSerial() {
		// serial
		String id = null;
		try {
			// Read by reflection; any failure, including a null field value reaching toString,
			// leaves id null.
			id = Build.class.getField("SERIAL").get(null).toString();
		} catch (Exception e) {

		}
		return id;
	}

	private static String getInstallationId(Context context) {
		return InstallationId.getInstanceId(context);

	}

	/**
	 * get local mac address
	 */
	private static String getLocalMacAddress() {

		String macAddress = null;
		try {
			NetworkInterface network = NetworkInterface.getByInetAddress(InetAddress.getByName(getLocalIpAddress()));
			byte[] mac = network.getHardwareAddress();
			// Anything other than a six-byte hardware address gives null.
			if (mac == null || mac.length != 6) return null;
			StringBuilder sb = new StringBuilder();
			for (byte b : mac) {
				// Two lowercase hex digits per byte, negative bytes shown unsigned: bytes 0x0a and
				// -1 give "0a:ff:", and the trailing colon is cut off after the loop.
				sb.append(String.format("%02x:", b));
			}
			macAddress = sb.substring(0, sb.length() - 1);
		} catch (Exception e) {

		}

		return macAddress;
	}

	/**
	 * get local ip address
	 */
	private static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// The first match in enumeration order is returned, IPv4 or IPv6; null when
					// none matches or enumeration fails.
					if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (Exception e) {

		}

		return null;
	}

	private static String loadStoredDeviceId(Context context) {
		SharedPreferences preference = context.getSharedPreferences("apicloud_sdk_analytics",
				PreferenceStore.preferenceMode);
		return preference.getString("device_id", null);

	}

	private static void storeDeviceId(Context context, String id) {
		if (!TextUtils.isEmpty(id)) {
			SharedPreferences sharedPreference = context.getSharedPreferences("apicloud_sdk_analytics",
					PreferenceStore.preferenceMode);
			sharedPreference.edit().putString("device_id", id).commit();
		}
	}

	/**
	 * Rejects empty ids, ids containing "unknown" in any case, two fixed values, and ids made of
	 * one repeated character. Example: "000000" and any one-character id fail because the loop
	 * finds no differing character, while "0001" passes at charIndex 3.
	 */
	private static boolean isValidId(String id) {
		if (TextUtils.isEmpty(id) || id.toLowerCase().contains("unknown")) {
			return false;
		}
		if ("02:00:00:00:00:00".equals(id)) {
			return false;
		}
		if ("9774d56d682e549c".equals(id)) {
			return false;
		}

		int length = id.length();
		char firstChar = id.charAt(0);
		boolean hasSameChar = true;
		char x;
		for (int charIndex = 1; charIndex < length; charIndex++) {
			x = id.charAt(charIndex);
			if (x != firstChar) {
				hasSameChar = false;
				break;
			}
		}
		if (!hasSameChar) return true;

		return false;
	}

	/**
	 * Installation ID is a pseudo-unique ID that identifies the current
	 * instance of the application.
	 */
	public static class InstallationId {
		/**
		 * Set after the first successful read and kept for the process. It stays null after a
		 * failure, so the next call retries.
		 */
		private static String cachedId = null;

		public synchronized static String getInstanceId(Context context) {
			if (cachedId == null) {
				File instance = new File(context.getFilesDir(), "APICLOUD_INSTANCE_ID");
				try {
					if (!instance.exists()) {
						writeInstallationId(instance);
					}
					cachedId = readInstallationId(instance);
				} catch (Exception e) {

				}
			}
			return cachedId;
		}

		private static String readInstallationId(File installation) throws IOException {
			RandomAccessFile file = new RandomAccessFile(installation, "r");
			// The whole file content is the id, decoded with the platform default charset.
			byte[] bytes = new byte[(int) file.length()];
			try {
				file.readFully(bytes);
			} finally {
				file.close();
			}
			return new String(bytes);
		}

		private static void writeInstallationId(File installation) throws IOException {
			FileOutputStream out = new FileOutputStream(installation);
			// A fresh UUID on each write, so a recreated file yields a different id.
			String id = "Acme_" + UUID.randomUUID().toString();
			try {
				out.write(id.getBytes());
			} catch (IOException e) {
				// no partial id is left to be read back; the next call writes the file again
				out.close();
				installation.delete();
				throw e;
			}
			out.close();
		}
	}

}
