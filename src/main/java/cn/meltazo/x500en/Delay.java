/*
 * Lets the user pick an output delay of 0 to 300 seconds on a wheel, saves it for the current host
 * and opens the messaging app with a command text addressed to that host. onCreate looks up the
 * views in inits, attaches the button handlers in Listen, and then loads the saved delay through
 * DBhelp to set both the label and the wheel; the lookup key is the host name that filename reads
 * from shared preferences. The label in showvalue is the state the parts share: the wheel
 * listeners write it and the done button reads its digits back. Alarm push events from the event
 * bus are shown only while the screen is resumed, and a handler message with what 10 opens an
 * information dialog.
 */
package cn.meltazo.x500en;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meltazo.x500en.unti.GC;
import cn.meltazo.x500en.view.NumericWheelAdapter;
import cn.meltazo.x500en.view.OnWheelChangedListener;
import cn.meltazo.x500en.view.OnWheelScrollListener;
import cn.meltazo.x500en.view.WheelView;

import com.meltazo.ip6.BaseActivity;
import com.selnevik.SystemUtility;
import com.selnevik.event.OnAlarmPushMsgEvent;
import com.selnevik.mqttServer.PushMsgService;
import com.selnevik.utils.EventBusFactory;

/**
 * 输出参数选择输出时间
 */
public class Delay extends BaseActivity {

    /**
     * Holds the chosen value as "<n>  <Seconds>". The done button reads the number back out of
     * this text, so every writer keeps the wheel value at its start.
     */
    private TextView showvalue;
    private Button cancel, done;
    private WheelView Second;
    private boolean timeChanged = false;
    /**
     * True from scroll start to scroll end. While it is set, onChanged skips its label update, and
     * the label is rewritten once when the scroll finishes.
     */
    private boolean timeScrolled = false;
    /**
     * Built on the main looper, so Dialog is created on the UI thread when a message with what 10
     * arrives.
     */
    myhandler handler;
    private LinearLayout alonedelay_linear, linear_alonedelay1;
    int counter = 0;
    private ProgressDialog myprogress;
    private Resources resources;
    private DBhelp bhelp;
    private String message;
    /**
     * Text that Dialog places into the dialog's diaview.
     */
    String ReceiverMessage;
    SharedPreferences sp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏应用程序名称和应用程序图标
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.delay);
        // Registration here is matched by the unregister in onDestroy, so the two calls must stay
        // paired.
        EventBusFactory.getInstance().register(this);
        PushMsgService.DialogHashMap.clear();
        PushMsgService.ButtonHashMap.clear();
        //获得Activity的Resources对象
        resources = this.getResources();
        //初始化
        inits();

        // onCreate runs on the main thread, so myLooper returns the main looper, and handleMessage
        // then runs where views may be touched.
        Looper mainLooper = Looper.myLooper();//需要注意的是 主UI线程本身已经拥有了一个Looper对象，
        //所以，我们可以通过下面的方式获得一个Handler:
        handler = new myhandler(mainLooper);
        bhelp = new DBhelp(this);
        // Listen must come after inits, because it attaches listeners to the cancel and done
        // buttons that inits looks up. Before inits those fields are null.
        Listen();

        // The saved delay is a decimal string for the current host. Because the wheel starts at 0,
        // the same number is also the item index: a stored "45" shows "45  <Seconds>" and selects
        // item 45.
        String content = bhelp.STATUE(Constants.DELAYTIME, Strings(filename()));

        if (content != null && (!content.equals(""))) {
            showvalue.setText(content + "  " + resources.getString(R.string.Seconds));
            Second.setCurrentItem(Integer.parseInt(content));
        } else {
            // With no stored value, either null or empty, the screen falls back to 0 seconds.
            showvalue.setText( 0 + "  " + resources.getString(R.string.Seconds));
            Second.setCurrentItem(0);
        }
    }

    //主机id
    public String filename() {
        // Reads the host name from the private "filename" preferences under the key "name", and
        // keeps the preferences object in sp.
        sp = getSharedPreferences("filename", MODE_PRIVATE);
        return sp.getString("name", "");
    }

    /**
     * 初始化
     */
    public void inits() {
        showvalue = (TextView) this.findViewById(R.id.textview);
        cancel = (Button) this.findViewById(R.id.cancel);
        done = (Button) this.findViewById(R.id.done);
        Second = (WheelView) this.findViewById(R.id.second);

        alonedelay_linear = (LinearLayout) findViewById(R.id.alonedelay_linear);
        linear_alonedelay1 = (LinearLayout) findViewById(R.id.linear_alonedelay1);

        //为WheelView 设置适配
        Second.setAdapter(new NumericWheelAdapter(0, 300));
        //为WheelView设置标签
        Second.setLabel("  " + resources.getString(R.string.Seconds));

        Second.setVisibleItems(5);

        OnWheelChangedListener listener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Skipped while a scroll is in progress. Otherwise every change rewrites the label
                // from the wheel's current item.
                if (!timeScrolled) {
                    timeChanged = true;
                    showvalue.setText(Second.getCurrentItem() + "  " + resources.getString(R.string.Seconds));

                    timeChanged = false;
                }
            }
        };

        //为WheelView添加监听
        Second.addChangingListener(listener);
        //为WheelView设置WheelView滚动监听
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                timeScrolled = true;
            }

            // Changes made during the scroll were ignored, so the label is brought up to date here
            // with the final item.
            public void onScrollingFinished(WheelView wheel) {
                timeScrolled = false;
                timeChanged = true;
                showvalue.setText(Second.getCurrentItem() + "  " + resources.getString(R.string.Seconds));
                timeChanged = false;
            }
        };
        Second.addScrollingListener(scrollListener);
    }

    /**
     * 监听事件
     */
    public void Listen() {

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel takes the same exit as the back key, passing 2 and this activity.
                GC.getBackActivity(2, Delay.this);
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The number is taken from the label, not from the wheel, so "120  Seconds"
                // becomes "120". This one string is both saved and appended to the SMS text.
                String content = showvalue.getText().toString().replaceAll("[^0-9]", "");

                // The language setting is stored per host, in the same store and under the same
                // host key as the delay.
                String language = bhelp.STATUE("language", Strings(filename()));

                // The per-host language value picks the message prefix and the delay digits are
                // appended to it. Any value not listed leaves message null, and that null is what
                // goes out as sms_body.
                if (language.equals("86")) {

                    message = MESSAGE.CDelayTimeSMS_zh + content;

                } else if (language.equals("1")) {
                    message = MESSAGE.CDelayTimeSMS_en + content;
                } else if (language.equals("7")) {

                    message = MESSAGE.CDelayTimeSMS_ru + content;
                } else if (language.equals("33")) {

                    message = MESSAGE.CDelayTimeSMS_fr + content;
                } else if (language.equals("49")) {

                    message = MESSAGE.CDelayTimeSMS_de + content;
                } else if (language.equals("31")) {

                    message = MESSAGE.CDelayTimeSMS_nl + content;
                } else if (language.equals("39")) {
                    message = MESSAGE.CDelayTimeSMS_it + content;

                } else if (language.equals("34")) {
                    message = MESSAGE.CDelayTimeSMS_es + content;

                } else if (language.equals("55")) {
                    message = MESSAGE.CDelayTimeSMS_pt + content;
                } else if (language.equals("45")) {
                    message = MESSAGE.CDelayTimeSMS_da + content;
                } else if (language.equals("46")) {
                    message = MESSAGE.CDelayTimeSMS_sv + content;
                } else if (language.equals("47")) {
                    message = MESSAGE.CDelayTimeSMS_nb + content;
                } else if (language.equals("358")) {
                    message = MESSAGE.CDelayTimeSMS_fi + content;
                } else if (language.equals("30")) {
                    message = MESSAGE.CDelayTimeSMS_gr + content;
                } else if (language.equals("36")) {
                    message = MESSAGE.CDelayTimeSMS_hu + content;
                } else if (language.equals("420")) {
                    message = MESSAGE.CDelayTimeSMS_cs + content;
                } else {
                    message = null;
                }

                // The host's phone number, also stored per host, becomes the SMS recipient.
                String phone = bhelp.STATUE("host_number", Strings(filename()));
                System.out.println(message);

                // The delay is saved before the messaging app opens. The stored value therefore
                // changes even if the user leaves the messaging app without sending.
                bhelp.UPDATE(Constants.DELAYTIME, content, Strings(filename()));
                // 发送SMS的URI
                Uri uri = Uri.parse("smsto:" + phone);
                // 创建Action为ACTION_SENDTO的intent对象
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                // 添加内容
                intent.putExtra("sms_body", message);
                // 启动Activity
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back takes the same exit as cancel. The method returns false for every key and never
        // calls super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GC.getBackActivity(2, this);
        }
        return false;
    }

    /**
     * 获取控件相对布局
     */
    public void LoadLayout() {
        // The sizes below come from GC helpers given fixed numbers. Both buttons get the same 182
        // by 74 size with mirrored margins of 20: on the left for cancel and on the right for
        // done.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(GC.getWidth(182), GC.getHeight(74));
        lp1.topMargin = 10;
        lp1.bottomMargin = 10;
        lp1.leftMargin = 20;
        cancel.setLayoutParams(lp1);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(GC.getWidth(182), GC.getHeight(74));
        lp2.topMargin = 10;
        lp2.bottomMargin = 10;
        lp2.rightMargin = 20;
        done.setLayoutParams(lp2);

        // The bottom panel spans GC.displayWidth and is pinned to the parent's bottom edge.
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(GC.displayWidth, GC.getHeight(487));
        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        alonedelay_linear.setLayoutParams(lp3);

        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(GC.displayWidth, GC.getHeight(245));
        lp4.topMargin = 60;
        linear_alonedelay1.setLayoutParams(lp4);

        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The label's top margin is a quarter of the GC.getHeight(245) value used for
        // linear_alonedelay1, cast to int, so the label sits about a quarter of the way down that
        // panel.
        lp5.topMargin = (int) (GC.getHeight(245) * 0.25);
        showvalue.setLayoutParams(lp5);
    }

    /**
     * 执行线程
     */
    class myhandler extends Handler {
        /**
         * Handles messages on the looper it is given; onCreate passes the main looper.
         */
        public myhandler(Looper looper) {
            super(looper);
        }
        /**
         * @see Handler#handleMessage(Message)
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 10 is acted on; any other code is passed over after the base call.
            if (msg.what == 10) {
                Dialog();
            }
        }
    }

    public void Dialog() {
        // Inflates dialog_1 and shows ReceiverMessage in it. The text is set after show(), and it
        // still appears because the dialog displays this same popupView instance.
        View popupView = getLayoutInflater().inflate(R.layout.dialog_1,
                (ViewGroup) findViewById(R.id.dialog_1));
        new AlertDialog.Builder(this)
                .setView(popupView)
                .setPositiveButton(resources.getString(R.string.ok),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface arg0,
                                                int arg1) {
                                // OK starts a background thread that waits one second and then
                                // calls GC.getBackActivity(2, ...) from that thread.
                                new Thread() {
                                    public void run() {
                                        try {
                                            sleep(1000);

                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        GC.getBackActivity(2, Delay.this);
                                    }
                                }.start();
                            }
                        }).show();

        TextView diaview = (TextView) popupView.findViewById(R.id.diaview);
        diaview.setText(ReceiverMessage);
    }

    /**
     * The name as stored: DBhelp binds it as a parameter, so its quotes need no escaping.
     */
    public String Strings(String string) {
        return string;
    }

    //appStart
    private boolean appStart = false;

    @Override
    protected void onResume() {
        super.onResume();
        // True until onStop, so push events are shown only while this screen is in front.
        appStart = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        appStart = false;
    }

    //EventBus
    public void onEventMainThread(OnAlarmPushMsgEvent event) {
        // Events that arrive while the screen is stopped are dropped, not queued for later.
        if (appStart) {
            String time = event.getTime();
            String name = event.getName();
            String deviceId = event.getDeviceId();
            // Only device ids that SystemUtility.isP70Device accepts are passed on to showBuild;
            // all others are ignored.
            if (SystemUtility.isP70Device(deviceId)) {
                PushMsgService.showBuild(deviceId, time, name, this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate. Without it, the bus would keep delivering events to
        // this destroyed activity.
        EventBusFactory.getInstance().unregister(this);
    }
}
