/*
 * Shows local notifications through one lazily created, application-wide instance. send asks a
 * NotificationInfoProvider for the title, text, icons, ticker, id and tap intent for a
 * caller-chosen type. It replaces each null or -1 answer with a default, then posts the result
 * through NotificationManager under the resolved id. reset clears the counter and the sender set
 * and cancels only the notification under the default id.
 */
package com.welronia.base.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.welronia.klf.App;
import com.umeng.R;

import java.util.HashSet;

/**
 * <p/>
 * 描述：notification 管理类
 */
public class SimpleNotifier {
    private static final String TAG = "SimpleNotifier";

    /**
     * Volatile so the double-checked locking in instance() never hands out a partly constructed
     * object.
     */
    private static volatile SimpleNotifier mSimpleNotifier;
    protected NotificationManager notificationManager = null;
    protected HashSet<String> fromWho = new HashSet<String>();
    /**
     * Default notification id, used whenever a provider returns -1 for id; reset() cancels only
     * this id.
     */
    protected static int notifyID = 341;
    protected static int foregroundNotifyID = 365;
    protected int notificationNum = 0;
    private static final int DEFAULT_NOTIFICATION_ICON = com.welronia.klf.R.drawable.ic_launcher_background;
    /**
     * Resolved when the class is loaded, so App.instance() must already be available at that
     * point.
     */
    private static final String DEFAULT_NOTIFICATION_TITLE = App.instance().getResources().getString(R.string.app_name);

    private static final String DEFAULT_NOTIFICATION_TICKER = "通知消息";
    private Context appContext;
    private Vibrator vibrator;
    private AudioManager audioManager;
    private String packageName;
    private NotificationInfoProvider mNotificationInfoProvider;

    private SimpleNotifier(Context appContext) {
        init(appContext);
    }


    /**
     * The first call builds the notifier with the App instance as context; later calls return that
     * same object.
     */
    public static SimpleNotifier instance() {
        if (mSimpleNotifier == null) {
            synchronized (SimpleNotifier.class) {
                if (mSimpleNotifier == null) {
                    mSimpleNotifier = new SimpleNotifier(App.instance());
                }
            }
        }
        return mSimpleNotifier;
    }

    /**
     * Rebinds the context and fetches the system services from it, returning this so calls can be
     * chained.
     */
    public SimpleNotifier init(Context context) {
        this.appContext = context;
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        packageName = appContext.getApplicationInfo().packageName;
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        return this;
    }

    public void reset() {
        resetNotificationCount();
        cancelNotification();
    }

    private void resetNotificationCount() {
        notificationNum = 0;
        fromWho.clear();
    }


    /**
     * Notifications posted under provider-supplied ids are left in place.
     */
    private void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(notifyID);
        }
    }


    public void send(NotificationInfoProvider provider) {
        send(provider, -1);
    }

    /**
     * The provider is stored in a field and replaced on every call. A null provider is allowed:
     * every value then takes its default and no tap intent is set.
     */
    public void send(NotificationInfoProvider provider, int type) {
        mNotificationInfoProvider = provider;
        if (notificationManager == null) {
            notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        int smallIcon = -1;
        int largeIcon = -1;
        int id = -1;
        String title = null;
        String contentText = "";
        String ticker = null;
        PendingIntent pendingIntent = null;
        if (mNotificationInfoProvider != null) {
            title = mNotificationInfoProvider.title(type);
            contentText = mNotificationInfoProvider.contentText(type);
            smallIcon = mNotificationInfoProvider.smallIcon(type);
            largeIcon = mNotificationInfoProvider.largeIcon(type);
            ticker = mNotificationInfoProvider.ticker(type);
            id = mNotificationInfoProvider.id(type);
        }
        if (title == null) {
            title = DEFAULT_NOTIFICATION_TITLE;
        }
        if (-1 == smallIcon) {
            smallIcon = DEFAULT_NOTIFICATION_ICON;
        }
        if (-1 == largeIcon) {
            largeIcon = DEFAULT_NOTIFICATION_ICON;
        }
        if (ticker == null) {
            ticker = DEFAULT_NOTIFICATION_TICKER;
        }
        if (-1 == id) {
            id = notifyID;
        }

        // The intent is requested after the id default is applied, so it receives the id the
        // notification is actually posted under.
        if (mNotificationInfoProvider != null) {
            pendingIntent = mNotificationInfoProvider.intent(type, id);
        }


        // Auto-cancel removes the notification when tapped, and only-alert-once keeps re-posts
        // under the same id silent. The lights blink 1500 ms on and 1000 ms off.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(appContext)
                .setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(),
                        largeIcon))
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setTicker(ticker)
                .setWhen(System.currentTimeMillis())
                .setContentText(contentText)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setLights(Color.rgb(255, 137, 97), 1500, 1000); // 闪烁

        if (pendingIntent != null) {
            mBuilder.setContentIntent(pendingIntent);
        }

        NotificationManager n = notificationManager;
        // 采用 NotificationManager 来托管此通知
        n.notify(id, mBuilder.build());

    }

    public interface NotificationInfoProvider {
        String title(int type);

        int smallIcon(int type);

        int largeIcon(int type);

        String ticker(int type);

        String contentText(int type);

        int id(int type);

        PendingIntent intent(int type, int id);

    }

    /**
     * Example: send with this provider turns the null title into the app name, the -1 icons into
     * the launcher icon and the -1 id into 341. Ticker and text come back as empty strings, which
     * are not null, so they are used unchanged.
     */
    public static class SimpleNotificationInfoProvider implements NotificationInfoProvider {
        @Override
        public String title(int type) {
            return null;
        }

        @Override
        public int smallIcon(int type) {
            return -1;
        }

        @Override
        public int largeIcon(int type) {
            return -1;
        }

        @Override
        public String ticker(int type) {
            return "";
        }

        @Override
        public String contentText(int type) {
            return "";
        }

        @Override
        public int id(int type) {
            return -1;
        }

        @Override
        public PendingIntent intent(int type, int id) {
            return null;
        }
    }
}
