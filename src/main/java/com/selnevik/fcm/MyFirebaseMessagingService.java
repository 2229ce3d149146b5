/*
 * Turns Firebase data messages into a local alert for camera devices. onMessageReceived drops a
 * message unless a password is cached and NativeAgent.isSendGCMNotification is null.
 * sendNotification then reads the payload fields, formats the event time in the sender's time zone
 * and picks a tone. showNotification builds and posts the notification. The tone travels as an
 * index string "0".."5" or as the cached ringtone value, and getVoiceIndex resolves it against
 * prompt_values, the localized tone names that showNotification fills before calling it.
 */
package com.selnevik.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selnevik.NativeAgent;
import com.selnevik.SystemUtility;
import com.selnevik.p70.R;
import com.selnevik.utils.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final Log LOG = Log.getLog();

    public static final int NOTIFICATION_ID = 1;
    private NotificationManager mNotificationManager;
    private SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss",Locale.US);
    /**
     * Localized tone names, rebuilt on each showNotification call; index 0 is the default tone and
     * indexes 1 to 5 line up with the bundled sound resources there.
     */
    private String[] prompt_values;

    private NativeAgent mApp;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Map<String, String> data = remoteMessage.getData();

        Log.e("aaaa",  "firebaseMessagingService--->> " + data.toString());

        // An empty or missing cached password ends the handling here, so no notification is posted
        // without one.
        mApp = NativeAgent.getInstance();
        String token = mApp.getCache().getPassword();
        if (token == null || token.length() == 0){
            return;
        }

        if (data == null){
            return;
        }

        // Any non-null value of this static flag suppresses the notification, whatever that value
        // is.
        if (NativeAgent.isSendGCMNotification != null){
            return;
        }

        sendNotification(data);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }

    private void sendNotification(Map<String, String> data){
        // A message without a deviceID, or with an ID that SystemUtility.isP70Device rejects,
        // posts nothing.
        String deviceID = data.get("deviceID");

        if (deviceID == null){
            return;
        }

        if (!SystemUtility.isP70Device(deviceID)){
            return;
        }

        String deviceAlias = data.get("deviceAlias");

        String itemEvent = data.get("itemEvent");
        String timeZone = data.get("timeZone");
        String timeStamp = data.get("timeStamp");
        String dst = data.get("dst");

        String tone = data.get("tone");
        String itemName = data.get("itemName");

        String msgType = data.get("alarmType");
        String itemDef = data.get("itemDef");

        String mToneValue = null;
        // Maps the tone name in the payload to its position in the list: "Flow" becomes "3", and
        // any unlisted name, "Default" included, becomes "0". The comparison is exact and
        // case-sensitive.
        if (tone != null && tone.length() != 0){
            String[] prompt_values = {"Default", "Classic", "Bleep", "Flow", "Warning Alarm", "Woof"};
            if (tone.equals(prompt_values[1])){
                mToneValue = "1";
            }else if(tone.equals(prompt_values[2])){
                mToneValue = "2";
            }else if(tone.equals(prompt_values[3])){
                mToneValue = "3";
            }else if(tone.equals(prompt_values[4])){
                mToneValue = "4";
            }else if(tone.equals(prompt_values[5])){
                mToneValue = "5";
            }else {
                mToneValue = "0";
            }
        }
        // With no tone in the payload, the per-device ringtone from the cache is used instead;
        // getVoiceIndex accepts either a name or an index string.
        if (mToneValue == null || mToneValue.length() == 0){
            mToneValue = mApp.getCache().getPusMsgAW1Ringtone(deviceID);
        }

        // Without a timestamp nothing is posted; a non-numeric one makes Long.valueOf throw
        // NumberFormatException out of this method.
        if (timeStamp == null){
            return;
        }
        // The zone label is derived from the raw payload value, before the GMT prefix is added
        // below.
        String timeZoneStr = timeZone == null ? "" : SystemUtility.timeZoneStr(timeZone);

        // TimeZone.getTimeZone only parses offsets with the prefix, e.g. "+08:00" becomes
        // "GMT+08:00". A push without a time zone is shown in the device's zone, with no zone name.
        if(timeZone != null && !timeZone.contains("GMT")){
            timeZone  =  "GMT" + timeZone;
        }
        long timeStamp1 = Long.valueOf(timeStamp);
        // The pattern ends in a space and another is added before the zone label, so the time and
        // label are separated by two spaces.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss ");
        sDateFormat.setTimeZone(timeZone == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZone));

        long timeStampDST;
        // Timestamps are in seconds; with dst "1" an hour is added before the conversion to
        // milliseconds, e.g. 1000 becomes 4600 and then 4600000 ms, and " DST" is appended to the
        // label.
        if (dst != null && dst.equals("1")){
            timeStampDST = timeStamp1 + 60 * 60;
        }else {
            timeStampDST = timeStamp1;
        }

        String eventTime = sDateFormat.format(new Date(timeStampDST*1000))+" "+timeZoneStr;

        if (dst != null && dst.equals("1")){
            eventTime += " DST";
        }

        // Only item events A0 and A1 get a title naming the device; any other event, or none,
        // leaves the title empty. The title ends in "at" so it reads on into the time that becomes
        // the body text.
        String title = "";
        boolean isShow = false;
        // A missing or empty alias falls back to a fixed camera name.
        if (deviceAlias == null || deviceAlias.equals("")){
            deviceAlias = "HD WiFi Camera";
        }
        if (itemEvent != null){
            if (itemEvent.equals("A0") || itemEvent.equals("A1")){
                title = "Activity detected by ["+deviceAlias+"] at" ;
                isShow = true;
            }
            else {
                isShow =false;
            }
        }

        showNotification(this,eventTime,title,deviceID,isShow,mToneValue);
    }

    /**
     * Returns the position of mTone in prompt_values, mTone being a tone name or that position
     * as sendNotification gives it ("1".."5"); 0 when it is empty or not found.
     * prompt_values must already be filled, as showNotification does before calling this.
     */
    private int getVoiceIndex(String mTone) {
        int voice = 0;
        if (TextUtils.isEmpty(mTone)) return voice;
        // The first match wins; an index string such as "3" matches at i = 3 whatever word
        // prompt_values[3] holds.
        for (int i = 0, count = prompt_values.length; i < count; i++) {
            if (TextUtils.equals(prompt_values[i], mTone) || TextUtils.equals(String.valueOf(i), mTone)) {
                voice = i;
                break;
            }
        }
        return voice;
    }

    /**
     * msg becomes the body text, toneindex picks a bundled sound, and devId is carried on the
     * launch intent.
     */
    protected void showNotification(Context context, String msg, String title, String devId,
                                    boolean eventvist, String toneindex) {

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Rebuilt from resources on every call, so getVoiceIndex compares against names in the
        // current locale.
        prompt_values = new String[] {
                getString(R.string.ip116_set_Default),
                getString(R.string.ip116_set_classic),
                getString(R.string.ip116_set_bleep),
                getString(R.string.ip116_set_flow),
                getString(R.string.ip116_set_warning),
                getString(R.string.ip116_set_woof) };

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName(getPackageName(), "com.selnevik.activity.LoginActivity");
        intent.putExtra("notificationDeviceID",devId);
        // A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its device ID
        // extra is replaced by the latest notification's.
        PendingIntent pendingIntent = PendingIntent.
                getActivity(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder;
        Notification notification = null;
        // From Android O every notification needs a channel; repeating the create call with the
        // same ID does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel_fcm", "name",
                    NotificationManager.IMPORTANCE_HIGH);

            notificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(this, "channel_fcm");
        } else {
            builder = new Notification.Builder(this);
        }


        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.drawable.icon);
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        builder.setLargeIcon(bm);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setOngoing(false);

        builder.setContentTitle(title);
        builder.setContentText(msg);


        String path = "android.resource://"+getPackageName()+"/";

        // Sound resources for tone indexes 1 to 5, so index i plays sounds[i - 1]; index 0 has no
        // entry.
        Integer[] sounds = {R.raw.classic,
                R.raw.bleep, R.raw.flow,
                R.raw.warningalarm, R.raw.woof
        };

        // Example: tone "Flow" arrives as "3", getVoiceIndex returns 3, and the URI points at
        // sounds[2], the flow clip, formed from the package path plus the numeric resource ID.
        // Index 0 takes the else branch, which keeps the system default sound.
        int voiceIndex = getVoiceIndex(toneindex);
        if (voiceIndex > 0 && voiceIndex < sounds.length + 1) {

            android.net.Uri uri =
                    android.net.Uri.parse(path+sounds[voiceIndex - 1]);
            builder.setSound(uri);
            notification = builder.build();
        } else {
            notification = builder.build();
            notification.defaults = notification.defaults | Notification.DEFAULT_SOUND;
        }
        // The same ID is used for every post, so a new alert replaces one still showing rather
        // than stacking beside it.
        notificationManager.notify(R.string.app_x500, notification);
    }

}
