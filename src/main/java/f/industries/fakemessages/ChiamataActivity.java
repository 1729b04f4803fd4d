/*
 * Shows a simulated phone call screen for one contact passed in the launching intent. It has three
 * modes: an outgoing voice call, an incoming voice call that rings and waits to be answered, and a
 * video call with a camera preview. onCreate builds the layout and click handlers from the intent
 * flags. Answering, or opening an outgoing call, runs startCallTimer, whose ticks set
 * callStartTime and durationText. Hanging up, declining and the 45 s timeout each stop vibration
 * and ringtone, write a CallLog through sendCallLog and finish. callConnected is set on the UI
 * thread and read by the timeout's Timer thread and by the proximity sensor handler.
 */
package f.industries.fakemessages;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.vanniktech.emoji.EmojiTextView;

import f.industries.fakemessages.Utils.circle.CircleCropTransformation;
import f.industries.fakemessages.WhatsappManager.CallLog;
import f.industries.fakemessages.WhatsappManager.CallLogDatabase;
import f.industries.fakemessages.WhatsappManager.Conversation;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.error.CameraErrorListener;
import io.fotoapparat.exception.camera.CameraException;
import io.fotoapparat.view.CameraView;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import static io.fotoapparat.selector.LensPositionSelectorsKt.back;
import static io.fotoapparat.selector.LensPositionSelectorsKt.front;
import static io.fotoapparat.selector.SelectorsKt.firstAvailable;

public class ChiamataActivity extends AppCompatActivity implements SensorEventListener {

    /**
     * Vibration for an unanswered incoming call: no initial wait, vibrate 700 ms, pause 500 ms. It
     * is passed with repeat index 0, so it loops until vibrator.cancel() runs.
     */
    public static final long[] vibratePattern = new long[]{0, 700, 500};
    /**
     * Obtained once in onCreate from the application context; sendCallLog writes each finished
     * call through it.
     */
    CallLogDatabase callLogDatabase;
    @BindView(R.id.txtFakeCallDuration)
    TextView txtCallDuration;
    @BindView(R.id.txtCallName)
    EmojiTextView txtCallerName;
    @BindView(R.id.btnEndFakeCall)
    ImageView btnEndCall;
    @BindView(R.id.btnLoudspeaker)
    ImageView btnLoudspeaker;
    @BindView(R.id.btnSendMessage)
    ImageView btnSendMessage;
    @BindView(R.id.btnMute)
    ImageView btnMute;
    @BindView(R.id.chimataView)
    RelativeLayout chimataView;
    @BindView(R.id.overlayChiamata)
    View overlayChiamata;
    @BindView(R.id.imgCallerImage)
    ImageView imgCallerImage;
    @BindView(R.id.imgVCallAvatar)
    ImageView imgVCallAvatar;
    @BindView(R.id.camera_view)
    CameraView cameraView;
    @BindView(R.id.cameraErrorView)
    FrameLayout cameraErrorView;
    @BindView(R.id.linearLayout2)
    LinearLayout layoutCallInfo;
    @BindView(R.id.txtCallType)
    TextView txtCallType;
    @BindView(R.id.imgCallTypeBg)
    ImageView imgCallTypeBg;
    @BindView(R.id.linearLayout3)
    LinearLayout lytButtons;
    @BindView(R.id.lytAnswer)
    FrameLayout lytAnswer;
    @BindView(R.id.callBtnAnswer)
    ImageView callBtnAnswer;
    @BindView(R.id.callBtnDecline)
    ImageView callBtnDecline;
    @BindView(R.id.callBtnSendMessage)
    ImageView callBtnSendMessage;
    DateFormat dateFormat;
    Conversation contact;
    /**
     * Null until the first timer tick sets it, so it marks when counting began, not when the
     * screen opened; sendCallLog falls back to the current time while it is still null.
     */
    Date callStartTime;

    boolean loudspeakerOn = false;
    boolean muteOn = false;
    boolean videoCall = false;
    /**
     * Read from the "scheduled" extra; true makes the call ring and wait for callBtnAnswer, and it
     * picks INCOMING or OUTGOING for the log.
     */
    boolean incoming = false;
    /**
     * Set only by startCallTimer, so it stays false in video mode and while an incoming call is
     * still ringing.
     */
    boolean callConnected = false;
    /**
     * Last text shown in txtCallDuration, written on the timer thread and read by sendCallLog; it
     * stays "00:00" if no tick has run.
     */
    String durationText = "00:00";
    /**
     * Built only in video mode; stays null for voice calls or when building throws.
     */
    Fotoapparat camera;
    Timer callTimer;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private Vibrator vibrator;
    private MediaPlayer ringtonePlayer;
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Height of the bottom button row, saved before an incoming call collapses it to 0; it stays 0
     * for the other modes, where the row is never collapsed.
     */
    private int buttonsHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On any uncaught exception, swap the camera preview for the error view, then pass it on to
        // the handler set before, which ends the app as usual; onDestroy puts that one back.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // The handler runs on whichever thread threw, so view changes and the toast are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cameraErrorView.setVisibility(View.VISIBLE);
                        cameraView.setVisibility(View.GONE);
                        showCameraError();
                    }
                });
                defaultHandler.uncaughtException(t, e);
            }
        });

        // Lets the call screen show over the lock screen, turn the display on and keep it lit.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_chiamata);

        // Must follow setContentView: it fills every @BindView field from the inflated layout, and
        // all code below uses those fields.
        ButterKnife.bind(this);

        callLogDatabase = CallLogDatabase.getInstance(getApplicationContext());

        dateFormat = new SimpleDateFormat("dd-MM, HH:mm:ss", Locale.getDefault());

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // The contact extra must be present; a null here fails at getFriendName below, and its id
        // and picture path are read later as well.
        contact = (Conversation) getIntent().getSerializableExtra("con");
        incoming = getIntent().getBooleanExtra("scheduled", false);
        videoCall = getIntent().getBooleanExtra("videocall", false);

        // Emoji are drawn at 1.3 times the text size, truncated to int: 20 px text gives 26 px
        // emoji.
        txtCallerName.setEmojiSize((int) (txtCallerName.getTextSize() * 1.3));
        txtCallerName.setText(contact.getFriendName());

        // Hang-up for a connected or outgoing call, logged as not missed with whatever
        // durationText holds at that moment.
        btnEndCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrator.cancel();
                stopRingtone();
                sendCallLog(false);
                finish();
            }
        });

        if (!videoCall) {
            // Ringing layout: the answer panel replaces the hang-up button, mute and speaker are
            // hidden and disabled, and the button row is collapsed until the call is answered.
            if (incoming) {
                lytAnswer.setVisibility(View.VISIBLE);
                btnEndCall.setVisibility(View.GONE);
                btnMute.setVisibility(View.INVISIBLE);
                btnLoudspeaker.setVisibility(View.INVISIBLE);
                buttonsHeight = lytButtons.getLayoutParams().height;
                lytButtons.getLayoutParams().height = 0;
                btnLoudspeaker.setEnabled(false);
                btnMute.setEnabled(false);
                btnSendMessage.setAlpha(1.0f);

                loadAvatar();
                imgVCallAvatar.setVisibility(View.VISIBLE);
                // Vibration and ringtone run together until answer, decline, hang-up or the
                // timeout cancels them.
                vibrator.vibrate(vibratePattern, 0);
                startRingtone();
            } else {
                lytAnswer.setVisibility(View.GONE);
                btnEndCall.setVisibility(View.VISIBLE);
            }

            // The full-screen background photo is loaded only when the path is set and the file
            // exists; otherwise the layout's own image stays.
            if (contact.getUserPictureUrl() != null && !contact.getUserPictureUrl().isEmpty()) {
                File contactPhoto = new File(contact.getUserPictureUrl());
                if (contactPhoto.exists()) {
                    RequestOptions requestOptions = new RequestOptions()
                            .fallback(R.drawable.avatar)
                            .error(R.drawable.avatar);
                    Glide.with(this).load(contactPhoto).apply(requestOptions).into(imgCallerImage);
                }
            }

            // Applied in every voice mode: a dark tint at alpha 180 of 255 dims the background
            // photo.
            imgCallerImage.setColorFilter(Color.argb(180, 5, 10, 20));
        } else {
            lytAnswer.setVisibility(View.GONE);
            btnEndCall.setVisibility(View.VISIBLE);
            cameraView.setVisibility(View.VISIBLE);
            imgCallTypeBg.setAlpha(0.0f);

            imgCallerImage.setVisibility(View.GONE);
            imgVCallAvatar.setVisibility(View.VISIBLE);
            lytButtons.setBackgroundResource(0);
            // The loudspeaker button shows a switch-camera icon here, and its click handler below
            // does nothing while videoCall is set.
            btnLoudspeaker.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_switch_camera_white_24dp));

            btnSendMessage.setAlpha(1.0f);
            btnLoudspeaker.setAlpha(1.0f);
            btnMute.setAlpha(1.0f);
            // Mute starts on in video mode, matching its full alpha; the toggle below flips flag
            // and alpha together.
            muteOn = true;

            loadAvatar();

            // A failure while building leaves camera null, which onStart and onStop check; errors
            // the library reports later go to the error callback instead.
            try {
                camera = Fotoapparat.with(ChiamataActivity.this)
                        .into(cameraView)
                        .lensPosition(firstAvailable(front(), back()))
                        .cameraErrorCallback(new CameraErrorListener() {
                            @Override
                            public void onError(CameraException error) {
                                showCameraError();
                            }
                        }).build();
            } catch (Exception e) {
                showCameraError();
            }
        }

        // Restores the voice layout hidden while ringing, stops the alerts, and starts the timer
        // with no delay, so the first tick at once sets callStartTime.
        callBtnAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lytAnswer.setVisibility(View.GONE);
                btnEndCall.setVisibility(View.VISIBLE);
                btnMute.setVisibility(View.VISIBLE);
                btnLoudspeaker.setVisibility(View.VISIBLE);
                // Restores the saved height only when one was saved; a zero would keep the row
                // collapsed.
                if (buttonsHeight != 0)
                    lytButtons.getLayoutParams().height = buttonsHeight;
                imgVCallAvatar.setVisibility(View.GONE);
                btnSendMessage.setAlpha(0.6f);
                btnLoudspeaker.setEnabled(true);
                btnMute.setEnabled(true);
                vibrator.cancel();
                stopRingtone();
                startCallTimer(true);
            }
        });

        // Shared by the decline and send-message buttons, so both log the call as missed.
        View.OnClickListener declineCall = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrator.cancel();
                stopRingtone();
                sendCallLog(true);
                finish();
            }
        };

        callBtnDecline.setOnClickListener(declineCall);
        callBtnSendMessage.setOnClickListener(declineCall);

        // Only flips loudspeakerOn and the button's alpha, 0.6 for off and 1.0 for on; no audio
        // routing is changed here.
        btnLoudspeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!videoCall) {
                    if (loudspeakerOn) {
                        btnLoudspeaker.setAlpha(0.6f);
                        loudspeakerOn = false;
                    } else {
                        btnLoudspeaker.setAlpha(1.0f);
                        loudspeakerOn = true;
                    }
                }
            }
        });
        // Same visual toggle for mute: alpha 0.6 means off, 1.0 means on.
        btnMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (muteOn) {
                    btnMute.setAlpha(0.6f);
                    muteOn = false;
                } else {
                    btnMute.setAlpha(1.0f);
                    muteOn = true;
                }
            }
        });

        // Video calls start neither the timer nor the timeout.
        if (!videoCall) {
            //For an incoming call, start the call duration timer only when the call is answered
            if (!incoming)
                startCallTimer(false);
            else
                scheduleAutoEnd();
        }
    }

    /**
     * The back key does nothing, so the screen is left only through its call buttons or the
     * incoming-call timeout.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Builds one CallLog from the current fields and hands it to insertCall, counting one event.
     * missed is true for decline and timeout, and false for hang-up.
     */
    private void sendCallLog(boolean missed) {
        CallLog chiamata = new CallLog();
        chiamata.conversationId = contact.id;
        chiamata.duration = durationText;
        chiamata.direction = incoming ? CallLog.CallDirection.INCOMING : CallLog.CallDirection.OUTGOING;
        chiamata.missed = missed;
        chiamata.contact = contact;
        chiamata.eventCount = 1;
        // Calendar.setTime throws NullPointerException while callStartTime is still null, meaning
        // no tick ran; the catch then stamps the current time.
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(callStartTime);
            chiamata.time = calendar;
        } catch (Exception e) {
            chiamata.time = Calendar.getInstance();
        }
        callLogDatabase.insertCall(chiamata);
    }

    private void startCallTimer(boolean buttonClick) {
        callConnected = true;
        // Ticks every 1000 ms on a Timer thread until onDestroy cancels it. An outgoing call waits
        // a random 3000–7000 ms first, while the answer button starts at once.
        callTimer = new Timer();
        // For an outgoing call, randomBetween(3000, 7001) works as nextInt(4001) + 3000; a draw of
        // 1500 delays the first tick, and so callStartTime, by 4500 ms.
        callTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                updateCallDuration();
            }
        }, buttonClick ? 0 : randomBetween(3000, 7001), 1000);
    }

    /**
     * Fills imgVCallAvatar with the contact's picture file when its path is set and the file
     * exists, otherwise with the bundled avatar drawable, which also serves as fallback and error
     * image.
     */
    private void loadAvatar() {
        RequestOptions requestOptions = new RequestOptions()
                .fallback(R.drawable.avatar)
                .error(R.drawable.avatar);
        // Merges the circle-crop transform into the options that already hold the fallback and
        // error drawables.
        requestOptions = requestOptions.apply(new RequestOptions().transforms(new CircleCropTransformation(ChiamataActivity.this)));
        RequestBuilder<Drawable> rb;
        if (contact.getUserPictureUrl() != null && !contact.getUserPictureUrl().isEmpty()) {
            File fileAvatar = new File(contact.getUserPictureUrl());
            if (fileAvatar.exists()) {
                rb = Glide.with(ChiamataActivity.this).load(fileAvatar);
            } else {
                rb = Glide.with(this).load(R.drawable.avatar);
            }
        } else {
            rb = Glide.with(this).load(R.drawable.avatar);
        }
        rb.apply(requestOptions).into(imgVCallAvatar);
    }

    /**
     * An incoming call still unanswered after 45 s is logged as missed and closed. An answered
     * call sets callConnected, and a declined call is finishing, which skips this.
     */
    private void scheduleAutoEnd() {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (!callConnected && !isFinishing()) {
                    vibrator.cancel();
                    stopRingtone();
                    sendCallLog(true);
                    finish();
                }
            }
        }, 45000);
    }

    /**
     * Runs once per second on the Timer thread and splits the elapsed ms since callStartTime into
     * h, m and s. 3,725,000 ms gives 1 h, 2 min and 5 s, shown as "1:02:05". 65,000 ms gives
     * "01:05", with no hour part.
     */
    private void updateCallDuration() {
        try {
            // The first tick fixes the start, so the first text shown is "00:00".
            if (callStartTime == null)
                callStartTime = new Date();
            Date date = new Date();
            long duration = date.getTime() - callStartTime.getTime();
            int seconds = (int) (duration / 1000) % 60;
            int minutes = (int) ((duration / (1000 * 60)) % 60);
            int hour = (int) (duration / (1000 * 60 * 60));
            final String text = (hour != 0 ? hour + ":" : "") + (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds);
            // Set before the UI post so sendCallLog sees the newest value even before the post
            // runs.
            durationText = text;
            // TextView updates must happen on the UI thread, so the text is posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    txtCallDuration.setText(text);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCameraError() {
        Toast.makeText(this, "Camera error :(", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns a value from a inclusive to b exclusive; b must be greater than a, or nextInt
     * throws.
     */
    public int randomBetween(int a, int b) {
        return new Random().nextInt(b - a) + a;
    }

    /**
     * Plays the device's default ringtone, looping on the ring stream. Any exception from setting
     * the source, preparing or starting is discarded, which leaves only the vibration.
     */
    public void startRingtone() {
        try {
            Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            ringtonePlayer = new MediaPlayer();
            ringtonePlayer.setDataSource(this, ringtoneUri);

            //Ensure the volume level is not 0 before playing ringtone
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // When the ring volume is 0, the player is created but never prepared or started.
            if (audioManager.getStreamVolume(AudioManager.STREAM_RING) != 0) {
                ringtonePlayer.setAudioStreamType(AudioManager.STREAM_RING);
                ringtonePlayer.setLooping(true);
                ringtonePlayer.prepare();
                ringtonePlayer.start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Any exception is ignored. That covers a player that was never created, as for outgoing and
     * video calls, and one already released by an earlier call.
     */
    public void stopRingtone() {
        try {
            ringtonePlayer.stop();
            ringtonePlayer.release();
        } catch (Exception e) {
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    /**
     * The proximity listener is registered again on each resume and removed in onPause, so it only
     * runs while the activity is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        // Readings are ignored until startCallTimer has run, so a ringing call or a video call
        // never blanks the screen.
        if (!callConnected)
            return;
        if (videoCall) {

        } else {
            if (sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                // A reading of 0 counts as near: the overlay replaces the call view; any other
                // reading brings the call view back.
                if (sensorEvent.values[0] == 0) {
                    overlayChiamata.setVisibility(View.VISIBLE);
                    chimataView.setVisibility(View.GONE);
                } else {
                    chimataView.setVisibility(View.VISIBLE);
                    overlayChiamata.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera runs only between onStart and onStop, so the preview stops while the screen
        // is not visible. It stays null when its builder threw in onCreate.
        if (videoCall && camera != null) {
            camera.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoCall && camera != null) {
            camera.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks, and so further UI posts, once the activity is
        // destroyed.
        if (callTimer != null)
            callTimer.cancel();
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }

}
