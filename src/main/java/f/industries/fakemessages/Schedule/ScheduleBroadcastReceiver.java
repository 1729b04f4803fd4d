/*
 * Turns scheduled events into alarms and acts on them when they fire. scheduleAlarm and
 * cancelAlarm register or drop an alarm broadcast that carries the event marshalled to bytes.
 * onReceive unpacks the event, reloads its conversation and posts it on the EventBus; it then
 * starts the call screen, or stores the message and shows a notification with a reply action.
 * Finally it deletes the event row on a background thread. The reply action is handled in
 * onReceive's no-event branch.
 */
package f.industries.fakemessages.Schedule;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import f.industries.fakemessages.ChiamataActivity;
import f.industries.fakemessages.MainActivity;
import f.industries.fakemessages.R;
import f.industries.fakemessages.Utils.AppEvent;
import f.industries.fakemessages.Utils.ParcelableUtil;
import f.industries.fakemessages.WhatsappManager.ConversationDbHelper;
import f.industries.fakemessages.WhatsappManager.Conversation;
import f.industries.fakemessages.WhatsappManager.EventDatabase;
import f.industries.fakemessages.WhatsappManager.Message;
import f.industries.fakemessages.WhatsappManager.MessageDbHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class ScheduleBroadcastReceiver extends BroadcastReceiver {

    /**
     * Static cache of PendingIntents keyed by event id, shared by every receiver instance in the
     * process and created lazily by initPendingIntents.
     */
    private static SparseArray<PendingIntent> pendingIntents;

    /**
     * When cancelling, returns the cached intent if one exists; otherwise it builds one with the
     * event id as request code and FLAG_UPDATE_CURRENT, so a newer event payload replaces the
     * extras. Extras are not part of PendingIntent matching, so a rebuilt intent still matches an
     * alarm set earlier for the same id.
     */
    private PendingIntent getPendingIntent(Context context, ScheduledEvent event, boolean cancel) {
        initPendingIntents();
        if (cancel && pendingIntents.indexOfKey(event.id) >= 0) {
            return pendingIntents.get(event.id);
        } else {
            Intent intent = new Intent(context, ScheduleBroadcastReceiver.class);
            intent.putExtra("con", ParcelableUtil.marshall(event));
            PendingIntent pending = PendingIntent.getBroadcast(context, event.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            pendingIntents.put(event.id, pending);
            return pending;
        }
    }

    /**
     * Crops a bitmap to the ellipse inscribed in its bounds: the oval is drawn first, then SRC_IN
     * keeps the source pixels only where the oval is opaque. A square input gives a circle, while
     * a 100 x 60 input gives an ellipse. The input is recycled, so callers must use only the
     * returned bitmap.
     */
    private Bitmap makeCircular(Bitmap oldBitmap) {
        final Bitmap output = Bitmap.createBitmap(oldBitmap.getWidth(), oldBitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, oldBitmap.getWidth(), oldBitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.RED);
        canvas.drawOval(rectF, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(oldBitmap, rect, rect, paint);
        oldBitmap.recycle();

        return output;
    }

    private void initPendingIntents() {
        if (pendingIntents == null) {
            pendingIntents = new SparseArray<>();
        }
    }

    /**
     * Opens MainActivity in a fresh task, clearing any existing one, with the conversation id in
     * "con_pos"; FLAG_ACTIVITY_NEW_TASK is required to start an activity from the application
     * context.
     */
    private void openConversation(Context context, int conversationId) {
        Intent i = new Intent(context.getApplicationContext(), MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra("con_pos", conversationId);
        context.getApplicationContext().startActivity(i);
    }

    private void startCallActivity(Context context, Conversation conversation) {
        Intent i = new Intent(context.getApplicationContext(), ChiamataActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra("con", conversation);
        i.putExtra("scheduled", true);
        context.getApplicationContext().startActivity(i);
    }

    /**
     * Posts the message notification under the fixed id 123, so a newer scheduled message replaces
     * the previous notification. Tapping the body opens MainActivity; the reply button sends a
     * "rispondi" broadcast back to this receiver with the conversation id.
     */
    private void showReplyNotification(Context context, ScheduledEvent event) {
        Intent i = new Intent(context, ScheduleBroadcastReceiver.class);
        i.setAction("rispondi");
        i.putExtra("con_pos", event.conversationId);
        // FLAG_CANCEL_CURRENT with the fixed request code 123 drops the previous reply intent, so
        // the button carries the latest conversation id.
        PendingIntent pending = PendingIntent.getBroadcast(context, 123, i, PendingIntent.FLAG_CANCEL_CURRENT);

        Intent intent = new Intent(context, MainActivity.class);
        PendingIntent pi = PendingIntent.getActivity(context, 0,
                intent, 0);

        String title = event.conversation.getFriendName();
        if (event.conversation.isGroup()) {
            title = "BETA @ " + event;
        }
        Bitmap bitmap;
        // Any exception, for example a null picture path passed to File, also falls back to the
        // message icon.
        try {
            File imgFile = new File(event.conversation.getUserPictureUrl());
            if (imgFile == null || !imgFile.exists()) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_message_white_24dp);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 2 decodes at half the width and height: a 400 x 400 picture
                // becomes 200 x 200.
                options.inSampleSize = 2;
                bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                // A file that is not a decodable image gives null.
                if (bitmap == null)
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_message_white_24dp);
            }
        } catch (Exception e) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_message_white_24dp);
        }

        bitmap = makeCircular(bitmap);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setLargeIcon(bitmap)
                .setSmallIcon(R.drawable.ic_message_white_24dp)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setContentTitle(title)
                .setContentText(event.text);
        notificationBuilder.setContentIntent(pi);
        notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.addAction(R.drawable.ic_reply_black_24dp, context.getString(R.string.reply), pending);
        android.app.NotificationManager notifi = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifi.notify(123, notificationBuilder.build());
    }

    /**
     * Cancels both the alarm and the PendingIntent itself; in cancel mode getPendingIntent builds
     * an intent when none is cached, so there is always one to cancel.
     */
    public void cancelAlarm(Context context, ScheduledEvent event) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pending = getPendingIntent(context, event, true);
        manager.cancel(pending);
        pending.cancel();
    }

    /**
     * Keeps the event's hour, minute and second but moves it to today's date, or to tomorrow if
     * that moment has passed; event.time is changed in place, since nextEvent is the same
     * Calendar. At 10:00, an 08:30 event is already past and is set for 08:30 tomorrow; at 07:00
     * it stays today.
     */
    public void scheduleAlarm(Context context, ScheduledEvent event) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pending = getPendingIntent(context, event, false);
        final Calendar nextEvent = event.time;
        Calendar currentTime = Calendar.getInstance();
        nextEvent.set(Calendar.YEAR, currentTime.get(Calendar.YEAR));
        nextEvent.set(Calendar.MONTH, currentTime.get(Calendar.MONTH));
        nextEvent.set(Calendar.DAY_OF_MONTH, currentTime.get(Calendar.DAY_OF_MONTH));
        if (System.currentTimeMillis() > nextEvent.getTimeInMillis()) {
            nextEvent.add(Calendar.DAY_OF_MONTH, 1);
        }
        manager.set(AlarmManager.RTC_WAKEUP, nextEvent.getTimeInMillis(), pending);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "fakemessages");
        // Keeps the CPU awake during the database work; each return path below releases the lock.
        wl.acquire();
        final ScheduledEvent event = ParcelableUtil.unmarshall(intent.getByteArrayExtra("con"), ScheduledEvent.CREATOR);
        if (event == null) {
            // With no event decoded, only the "rispondi" action does anything: it removes
            // notification 123 and opens the conversation from "con_pos", or -1 when that extra is
            // missing.
            if ("rispondi".equals(intent.getAction())) {
                NotificationManager notifi = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notifi.cancel(123);
                openConversation(context, intent.getIntExtra("con_pos",-1));
            }
            wl.release();
            return;
        }
        // The event carries the chat as it was when the alarm was set: it takes the chat as it is
        // now, and a chat deleted since rings and writes nothing.
        ArrayList<Conversation> live = ConversationDbHelper.getInstance(context.getApplicationContext())
                .loadConversations(MessageDbHelper.getInstance(context.getApplicationContext()), event.conversationId);
        if (live.isEmpty()) {
            wl.release();
            return;
        }
        event.conversation = live.get(0);
        // Every decoded event with a live conversation is posted, whatever its type, before the
        // type-specific handling.
        EventBus.getDefault().post(event);
        if (event.eventType == ScheduledEvent.EventType.CALL) {
            startCallActivity(context, event.conversation);
        } else if (event.eventType == ScheduledEvent.EventType.MESSAGE) {
            Integer partenerId = EventBus.getDefault().getStickyEvent(Integer.class);
            // An Integer sticky event equal to this conversation id skips the notification, the
            // stored message and the unread increment; NEW_MESSAGE is posted in both cases.
            if (partenerId == null || partenerId != event.conversationId) {
                showReplyNotification(context, event);
                final MessageDbHelper messageHandler = MessageDbHelper.getInstance(context.getApplicationContext());
                // Stored with ticks 2 and author 1 inside a write transaction, after which the
                // conversation's unread count is raised by one.
                Message message = new Message(Message.MessageType.TEXT);
                message.setTicks(2);
                message.setText(event.text);
                message.setAuthor(1);
                messageHandler.getWritableDatabase().beginTransaction();
                messageHandler.insertMessage(event.conversationId, message);
                messageHandler.getWritableDatabase().setTransactionSuccessful();
                messageHandler.getWritableDatabase().endTransaction();
                ConversationDbHelper.getInstance(context.getApplicationContext()).incrementUnreadCount(event.conversationId);
            }
            EventBus.getDefault().post(new AppEvent(AppEvent.EventType.NEW_MESSAGE, event.conversationId));
        }
        // The event row is deleted on a new background thread that quits after this one task, so
        // each fired event is removed from the store.
        final HandlerThread handlerThread = new HandlerThread("databaseHandler");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                EventDatabase.getInstance(context.getApplicationContext()).deleteEvent(event.id);
                handlerThread.quit();
            }
        });
        wl.release();
    }
}
