package com.rentevo.circle.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Stand-in for the platform SDK's push service. Each push intent goes to onMessage, or to onError
 * when it carries an "error" extra. A platform push carries the extra "circle_push"; its
 * "title" and "message" extras become a notification.
 */
public abstract class GcmBaseIntentService extends IntentService {
	private static final String CHANNEL_ID = "push";

	public GcmBaseIntentService() {
		super("GcmBaseIntentService");
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(String errorId);

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null)
			return;
		if (intent.hasExtra("error"))
			onError(intent.getStringExtra("error"));
		else
			onMessage(this, intent);
	}

	protected boolean isRentevoPush(Intent intent) {
		return intent.hasExtra("circle_push");
	}

	/** Posts the push as a notification, with the small icon of "iconId" and the sound of "soundUri" ("default" for the system's). */
	protected void generateNotification(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String sound = intent.getStringExtra("soundUri");
		Uri soundUri = (sound == null || sound.equals("default")) ? Settings.System.DEFAULT_NOTIFICATION_URI : Uri.parse(sound);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT);
			channel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
			manager.createNotificationChannel(channel);
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context).setSound(soundUri);
		}
		builder.setSmallIcon(intent.getIntExtra("iconId", android.R.drawable.stat_notify_chat))
				.setContentTitle(intent.getStringExtra("title"))
				.setContentText(intent.getStringExtra("message"))
				.setAutoCancel(true);
		manager.notify((int) System.currentTimeMillis(), builder.build());
	}
}
