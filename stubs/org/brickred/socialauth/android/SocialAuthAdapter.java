/*
 * Stand-in for socialauth-android's SocialAuthAdapter (sign-in service, not served). It knows no
 * account: authorize() completes at once for the provider asked, and getUserProfileAsync() hands
 * back, on the main thread, a Profile (of the real org.brickred:socialauth) with only that
 * provider set, so it has no email.
 */
package org.brickred.socialauth.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.brickred.socialauth.Profile;

public class SocialAuthAdapter {

	public enum Provider {
		FACEBOOK("facebook");

		private final String name;

		Provider(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	private final DialogListener dialogListener;
	private Provider connected;

	public SocialAuthAdapter(DialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	public void authorize(Context context, Provider provider) {
		connected = provider;
		Bundle values = new Bundle();
		values.putString("provider", provider.toString());
		dialogListener.onComplete(values);
	}

	public void getUserProfileAsync(final SocialAuthListener<Profile> listener) {
		final Provider provider = connected;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (provider == null) {
					listener.onError(new SocialAuthError("Not signed in", null));
					return;
				}
				Profile profile = new Profile();
				profile.setProviderId(provider.toString());
				listener.onExecute(provider.toString(), profile);
			}
		});
	}

	public void signOut(String providerName) {
		connected = null;
	}
}
