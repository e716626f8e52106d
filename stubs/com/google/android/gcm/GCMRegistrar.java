/*
 * Stand-in for the GCM client library's GCMRegistrar (push service), which no package registry
 * serves. It has only the calls the app makes. register() obtains a new registration id at once,
 * as the push service hands one out, and stores it so getRegistrationId() returns it afterwards.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

public final class GCMRegistrar {

	private static final String REGISTRATION_ID = "regId";

	private GCMRegistrar() {
	}

	/** The stand-in push service runs on every device. */
	public static void checkDevice(Context context) {
	}

	/** Push messages need the app to declare its C2D_MESSAGE permission. */
	public static void checkManifest(Context context) {
		String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
		try {
			context.getPackageManager().getPermissionInfo(permission, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Application does not define permission " + permission);
		}
	}

	/** The stored registration id, or "" when the device is not registered. */
	public static String getRegistrationId(Context context) {
		return preferences(context).getString(REGISTRATION_ID, "");
	}

	public static void register(Context context, String... senderIds) {
		preferences(context).edit()
				.putString(REGISTRATION_ID, UUID.randomUUID().toString().replace("-", "")).commit();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
	}
}
