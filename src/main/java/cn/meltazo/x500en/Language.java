/*
 * Lets the user pick one of fifteen languages for a host device and sends the choice to that host
 * as an SMS body. Each row's touch listener stores the pick as a pending code in the "Language"
 * preferences and sets Choose. If the pick differs from the language loaded at start, it also
 * calls GShare.getClearShare. It then posts message 1 so myhandler repaints the rows. Pressing
 * Done reads the pending code, writes it to the database under the host id from filename(), and
 * opens a message addressed to the stored host number with a four-digit code as its body. onCreate
 * must fill the view arrays before attaching listeners and painting, and alarm push events raise
 * popups only between onResume and onStop.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltazo.x500en.unti.GC;
import cn.meltazo.x500en.unti.GShare;

import com.meltazo.ip6.BaseActivity;
import com.selnevik.SystemUtility;
import com.selnevik.event.OnAlarmPushMsgEvent;
import com.selnevik.mqttServer.PushMsgService;
import com.selnevik.utils.EventBusFactory;

/**
 * The three view arrays and Choose share one index per language row, fixed by FindView: 0 English,
 * 1 French, 2 Russian and so on to 14.
 */
public class Language extends BaseActivity {

    /**
     * 是否程序在前台运行
     */
    private boolean appStart = false;

    /**
     * Created in onCreate; reads and writes the language and host_number values of the record
     * keyed by the host id.
     */
    DBhelp bhelp;
    /**
     * Built in onCreate on that thread's looper; every row repaint goes through it as message 1.
     */
    myhandler handler;
    private Button cancel, done;
    /**
     * All three view arrays hold fifteen entries, so one index addresses the same row's layout,
     * label and check image.
     */
    TextView[] ShowText = new TextView[15];
    /**
     * Replaced on every release of Done; the timer thread reads this field when it wakes, so it
     * checks the most recent dialog.
     */
    ProgressDialog myprogress;
    private LinearLayout[] Linear = new LinearLayout[15];
    private ImageView[] views = new ImageView[15];
    /**
     * preferences is fetched again from FILENAME on each touch; sp is set as a side effect of
     * filename().
     */
    SharedPreferences preferences, sp;
    Resources resources;
    /**
     * Language code read from the database in onCreate; the row listeners compare against it, and
     * no tap handler changes it, so it stays the value loaded at start.
     */
    String valuess;
    /**
     * Preference file holding the pending pick under "value" and the "isSave" flag written by the
     * row listeners.
     */
    String FILENAME = "Language";
    /**
     * Shown as the body text by Dialog().
     */
    String ReceiverMessage = null;
    /**
     * Index of the highlighted row, 0 to 14 in FindView order; a value outside that range leaves
     * every row unhighlighted. If the stored code matches none in onCreate, the initial 1 stays
     * and row 1 is highlighted.
     */
    int Choose = 1;
    private OnClickListener CANCEL = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel only calls GC.getBackActivity; it writes nothing to the database and sends no
            // message, so a pending pick stays in preferences until the next onCreate removes it.
            GC.getBackActivity(1, Language.this);
        }
    };
    /**
     * Done acts in two phases of one press: the down event sends the choice and the up event shows
     * the wait dialog.
     */
    private OnTouchListener FINISH = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Pressed look for the button; the up branch restores the normal image.
                done.setBackgroundResource(R.drawable.button_1b);
                // The pending pick is whatever a row listener last stored under "value"; with
                // none, getString returns "" and the chain falls to the final else.
                preferences = getSharedPreferences(FILENAME, MODE_PRIVATE);
                // This local shadows the valuess field; only the else branch reaches the field,
                // explicitly through Language.this.
                String valuess = preferences.getString("value", "");
                String change = null;
                // Each branch pads the pending code with zeros to four characters for the SMS
                // body, e.g. "49" becomes "0049" and "420" becomes "0420"; the local is reassigned
                // the same text it already held.
                if (valuess.equals("1")) {
                    change = "0001";
                    valuess="1";
                } else if (valuess.equals("7")) {
                    change = "0007";
                    valuess = "7";
                } else if (valuess.equals("49")) {
                    change = "0049";
                    valuess = "49";
                } else if (valuess.equals("33")) {
                    change = "0033";
                    valuess = "33";
                } else if (valuess.equals("31")) {
                    change = "0031";
                    valuess = "31";
                } else if (valuess.equals("39")) {
                    change = "0039";
                    valuess = "39";
                } else if (valuess.equals("34")) {
                    change = "0034";
                    valuess = "34";
                } else if (valuess.equals("55")) {
                    change = "0055";
                    valuess = "55";
                }else if (valuess.equals("45")){
                    change = "0045";
                    valuess = "45";
                }else if (valuess.equals("46")){
                    change = "0046";
                    valuess = "46";
                }
                else if (valuess.equals("47")){
                    change = "0047";
                    valuess = "47";
                }else if (valuess.equals("358")){
                    change = "0358";
                    valuess = "358";
                }else if (valuess.equals("30")){
                    change = "0030";
                    valuess = "30";
                }else if (valuess.equals("36")){
                    change = "0036";
                    valuess = "36";
                }else if (valuess.equals("420")){
                    change = "0420";
                    valuess = "420";
                }
                else {
                    // 未选择新语言时沿用当前语言
                    change = NotChange(Language.this.valuess);
                    // The database is then rewritten with the language it already holds, so Done
                    // without a pick resends the current code, e.g. a stored "7" gives the body
                    // "0007".
                    valuess = Language.this.valuess;
                }
                // The database is updated before the SMS app opens, so the stored language changes
                // even if the message is never sent. The host id is the key.
                bhelp.UPDATE("language", valuess, Strings(filename()));
                // Debug output of the host id and the body about to be sent.
                System.out.println("filename======" + filename() + "    "
                        + change);
                // Uses the same host-id key as the update above, so the number read belongs to the
                // host whose language was just written.
                String shoujihao = bhelp.STATUE("host_number",
                        Strings(filename()));// 获取之前写入数据库的主机手机号码
                // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to that number,
                // and the sms_body extra prefills the text with the padded code.
                Uri uri = Uri.parse("smsto:" + shoujihao);// 此处为上面提到的接收方手机号码
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                it.putExtra("sms_body", change);
                startActivity(it);
            }
            // Release restores the button image and starts the wait.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                done.setBackgroundResource(R.drawable.button_1a);
                myprogress = new ProgressDialog(Language.this);
                myprogress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                myprogress.setMessage(resources.getString(R.string.wait));
                myprogress.setIndeterminate(false);// 是不是确定的
                // Because it is cancelable the user can close it early; the timer thread then
                // finds it hidden and does not navigate back.
                myprogress.setCancelable(true);// 可以被取消
                myprogress.show();
                // Sleeps 30 s off the UI thread; if the dialog is still up when it wakes, it
                // closes it and leaves through GC.getBackActivity(1, ...).
                new Thread() {
                    public void run() {
                        try {
                            sleep(30000);
                            if (myprogress.isShowing()) {
                                myprogress.dismiss();
                                GC.getBackActivity(1, Language.this);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();

            }

            // Returning true consumes the down event, which is what keeps the matching up event
            // coming to this listener.
            return true;
        }

    };
    /**
     * 选择语言作为当前语言，本方法为英语
     */
    private OnTouchListener ENGLISH = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The isSave flag is committed on every touch event, before the action check, so even
            // a touch that is never released sets it.
            preferences = getSharedPreferences(FILENAME, MODE_PRIVATE);
            preferences.edit().putBoolean("isSave", true).commit();
            // Only the release counts as a pick; down and move events do nothing else.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 将原来的指令全部清空
                if (!valuess.equals("1")) {
                    // The account comes from the launching intent's "account" extra, and
                    // GShare.getClearShare is skipped when the tapped language equals the one
                    // loaded in onCreate.
                    String shoujihao = getIntent().getStringExtra("account");
                    GShare.getClearShare(Language.this, shoujihao);
                }
                // Row 0 in FindView order; the repaint after message 1 marks it selected.
                Choose = 0;
                // Stored only as pending: nothing reaches the database or the host until Done is
                // pressed.
                preferences.edit().putString("value", "1").commit();
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);

            }
            return true;
        }

    };
    // 俄语
    private OnTouchListener RUSSIAN = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            preferences = getSharedPreferences(FILENAME, MODE_PRIVATE);
            preferences.edit().putBoolean("isSave", true).commit();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 将原来的指令全部清空
                if (!valuess.equals("7")) {
                    String shoujihao = getIntent().getStringExtra("account");
                    GShare.getClearShare(Language.this, shoujihao);
                }

                // Row 2 in FindView order, paired with the pending code "7"; onCreate maps "7"
                // back to the same row.
                Choose = 2;
                preferences.edit().putString("value", "7").commit();
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);

            }
            return true;
        }
    };
    // 荷兰语
    private OnTouchListener DUTCH = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            preferences = getSharedPreferences(FILENAME, MODE_PRIVATE);
            preferences.edit().putBoolean("isSave", true).commit();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 将原来的指令全部清空
                if (!valuess.equals("31")) {
                    String shoujihao = getIntent().getStringExtra("account");
                    GShare.getClearShare(Language.this, shoujihao);
                }
                // Row 4, paired with code "31"; the comparison above uses the same code.
                Choose = 4;
                preferences.edit().putString("value", "31").commit();
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);

            }
            return true;
        }
    };
    // 意大利语
    private OnTouchListener ITALIAN = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            preferences = getSharedPreferences(FILENAME, MODE_PRIVATE);
            preferences.edit().putBoolean("isSave", true).commit();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 将原来的指令全部清空
                if (!valuess.equals("39")) {
                    String shoujihao = getIntent().getStringExtra("account");
                    GShare.getClearShare(Language.this, shoujihao);
                }
                // Row 5, paired with code "39".
                Choose = 5;
                preferences.edit().putString("value", "39").commit();
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);

            }
            return true;
        }
    };
    // 法语
    private OnTouchListener FRENCH = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            preferences = getSharedPreferences(FILENAME, MODE_PRIVATE);
            preferences.edit().putBoolean("isSave", true).commit();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 将原来的指令全部清空
                if (!valuess.equals("33")) {
                    String shoujihao = getIntent().getStringExtra("account");
                    GShare.getClearShare(Language.this, shoujihao);
                }
                // Row 1, paired with code "33"; FRENCH is attached to Linear[1] in Listeners.
                Choose = 1;
                preferences.edit().putString("value", "33").commit();
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);

            }
            return true;
        }
    };
    // 西班牙语
    private OnTouchListener SPANISH = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            preferences = getSharedPreferences(FILENAME, MODE_PRIVATE);
            preferences.edit().putBoolean("isSave", true).commit();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 将原来的指令全部清空
                if (!valuess.equals("34")) {
                    String shoujihao = getIntent().getStringExtra("account");
                    GShare.getClearShare(Language.this, shoujihao);
                }
                // Row 6, paired with code "34".
                Choose = 6;
                preferences.edit().putString("value", "34").commit();
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);

            }
            return true;
        }
    };
    // 葡萄牙语
    private OnTouchListener PORTUGUESE = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            preferences = getSharedPreferences(FILENAME, MODE_PRIVATE);
            preferences.edit().putBoolean("isSave", true).commit();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 将原来的指令全部清空
                if (!valuess.equals("55")) {
                    String shoujihao = getIntent().getStringExtra("account");
                    GShare.getClearShare(Language.this, shoujihao);
                }
                // Row 7, paired with code "55".
                Choose = 7;
                preferences.edit().putString("value", "55").commit();
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);

            }
            return true;
        }
    };

    // 德语
    private OnTouchListener DEUTSCH = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            preferences = getSharedPreferences(FILENAME, MODE_PRIVATE);
            preferences.edit().putBoolean("isSave", true).commit();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 将原来的指令全部清空
                if (!valuess.equals("49")) {
                    String shoujihao = getIntent().getStringExtra("account");
                    GShare.getClearShare(Language.this, shoujihao);
                }
                // Row 3, paired with code "49"; the listener is attached to Linear[3].
                Choose = 3;
                preferences.edit().putString("value", "49").commit();
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);

            }
            return true;
        }

    };
    //丹麦语
    private OnTouchListener DANMAN = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            preferences = getSharedPreferences(FILENAME, MODE_PRIVATE);
            preferences.edit().putBoolean("isSave", true).commit();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 将原来的指令全部清空
                if (!valuess.equals("45")) {
                    String shoujihao = getIntent().getStringExtra("account");
                    GShare.getClearShare(Language.this, shoujihao);
                }
                // Row 8, paired with code "45".
                Choose = 8;
                preferences.edit().putString("value", "45").commit();
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);

            }
            return true;
        }
    };
    //芬兰语
    private OnTouchListener FENLAN = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            preferences = getSharedPreferences(FILENAME, MODE_PRIVATE);
            preferences.edit().putBoolean("isSave", true).commit();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 将原来的指令全部清空
                if (!valuess.equals("358")) {
                    String shoujihao = getIntent().getStringExtra("account");
                    GShare.getClearShare(Language.this, shoujihao);
                }
                // Row 9, paired with code "358", whose padded body is "0358".
                Choose = 9;
                preferences.edit().putString("value", "358").commit();
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);

            }
            return true;
        }
    };

    //挪威语
    private OnTouchListener NUOWEI = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            preferences = getSharedPreferences(FILENAME, MODE_PRIVATE);
            preferences.edit().putBoolean("isSave", true).commit();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 将原来的指令全部清空
                if (!valuess.equals("47")) {
                    String shoujihao = getIntent().getStringExtra("account");
                    GShare.getClearShare(Language.this, shoujihao);
                }
                // Row 10, paired with code "47".
                Choose = 10;
                preferences.edit().putString("value", "47").commit();
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);

            }
            return true;
        }
    };
    //瑞典语
    private OnTouchListener RUIDIAN = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            preferences = getSharedPreferences(FILENAME, MODE_PRIVATE);
            preferences.edit().putBoolean("isSave", true).commit();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 将原来的指令全部清空
                if (!valuess.equals("46")) {
                    String shoujihao = getIntent().getStringExtra("account");
                    GShare.getClearShare(Language.this, shoujihao);
                }
                // Row 11, paired with code "46"; onCreate also maps "46" to 11 even though its
                // branches there are not in row order.
                Choose = 11;
                preferences.edit().putString("value", "46").commit();
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);

            }
            return true;
        }
    };
    //希腊语
    private OnTouchListener XILA = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            preferences = getSharedPreferences(FILENAME, MODE_PRIVATE);
            preferences.edit().putBoolean("isSave", true).commit();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 将原来的指令全部清空
                if (!valuess.equals("30")) {
                    String shoujihao = getIntent().getStringExtra("account");
                    GShare.getClearShare(Language.this, shoujihao);
                }
                // Row 12, paired with code "30".
                Choose = 12;
                preferences.edit().putString("value", "30").commit();
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);

            }
            return true;
        }
    };
    //匈牙利语
    private OnTouchListener XIONGYALI = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            preferences = getSharedPreferences(FILENAME, MODE_PRIVATE);
            preferences.edit().putBoolean("isSave", true).commit();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 将原来的指令全部清空
                if (!valuess.equals("36")) {
                    String shoujihao = getIntent().getStringExtra("account");
                    GShare.getClearShare(Language.this, shoujihao);
                }
                // Row 13, paired with code "36".
                Choose = 13;
                preferences.edit().putString("value", "36").commit();
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);

            }
            return true;
        }
    };
    //捷克语
    private OnTouchListener JIEKE = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            preferences = getSharedPreferences(FILENAME, MODE_PRIVATE);
            preferences.edit().putBoolean("isSave", true).commit();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 将原来的指令全部清空
                if (!valuess.equals("420")) {
                    String shoujihao = getIntent().getStringExtra("account");
                    GShare.getClearShare(Language.this, shoujihao);
                }
                // Row 14, the last index of the fifteen-entry arrays, paired with code "420".
                Choose = 14;
                preferences.edit().putString("value", "420").commit();
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);

            }
            return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView for the no-title feature to take effect.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.language);
        // Registered here and unregistered in onDestroy; alarm events arrive at onEventMainThread.
        EventBusFactory.getInstance().register(this);
        // Both shared maps of PushMsgService are emptied each time this screen is created.
        PushMsgService.DialogHashMap.clear();
        PushMsgService.ButtonHashMap.clear();
        bhelp = new DBhelp(this);
        // A pick counts only on the screen it was made on: Done without one keeps the language.
        getSharedPreferences(FILENAME, MODE_PRIVATE).edit().remove("value").commit();
        // onCreate runs on the main thread, so the handler posts repaints to the UI looper, where
        // views may be touched.
        Looper looper = Looper.myLooper();
        handler = new myhandler(looper);
        // FindView must run before Listeners and the first repaint, since both index the arrays it
        // fills.
        FindView();
        // Set before any touch can reach FINISH, whose release branch reads the wait text from it.
        resources = this.getResources();
        Listeners();
        // Stored language for this host; the chain below maps its code to a row index, e.g. "358"
        // gives 9 and "1" gives 0.
        valuess = bhelp.STATUE("language", Strings(filename()));
        if (valuess.equals("1")) {
            Choose = 0;
        } else if (valuess.equals("7")) {
            Choose = 2;
        } else if (valuess.equals("33")) {
            Choose = 1;
        } else if (valuess.equals("49")) {
            Choose = 3;
        } else if (valuess.equals("31")) {
            Choose = 4;
        } else if (valuess.equals("39")) {
            Choose = 5;
        } else if (valuess.equals("34")) {
            Choose = 6;
        } else if (valuess.equals("55")) {
            Choose = 7;
        }else if (valuess.equals("45")){
            Choose = 8;
        }else if (valuess.equals("46")){
            Choose = 11;
        } else if (valuess.equals("47")){
            Choose = 10;
        }else if (valuess.equals("358")){
            Choose = 9;
        } else if (valuess.equals("30")){
            Choose = 12;
        }else if (valuess.equals("36")){
            Choose = 13;
        }else if (valuess.equals("420")){
            Choose = 14;
        }

        // First repaint, showing the stored language as selected.
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    /**
     * 获取主机唯一标志
     *
     * @return
     */
    public String filename() {
        // Host id saved under "name" in the "filename" preferences; with none saved it returns "",
        // and that empty string is then used as the database key.
        sp = getSharedPreferences("filename", MODE_PRIVATE);
        return sp.getString("name", "");
    }

    /**
     * 功能：查找控件
     */
    public void FindView() {

        cancel = (Button) findViewById(R.id.cancel);
        done = (Button) findViewById(R.id.done);
        // Index i here must match the Choose value the row's listener sets and the index used in
        // ShowText and views below.
        Linear[0] = (LinearLayout) findViewById(R.id.englishLinear);
        Linear[1] = (LinearLayout) findViewById(R.id.frenchLinear);
        Linear[2] = (LinearLayout) findViewById(R.id.russianLinear);
        Linear[3] = (LinearLayout) findViewById(R.id.deutschLinear);
        Linear[4] = (LinearLayout) findViewById(R.id.dutchLinear);
        Linear[5] = (LinearLayout) findViewById(R.id.italianLinear);
        Linear[6] = (LinearLayout) findViewById(R.id.spanishLinear);
        Linear[7] = (LinearLayout) findViewById(R.id.portugueseLinear);
        Linear[8] = (LinearLayout) findViewById(R.id.danmaiLinear);
        Linear[9] = (LinearLayout) findViewById(R.id.fenlanLinear);
        Linear[10] = (LinearLayout) findViewById(R.id.nuoweiLinear);
        Linear[11] = (LinearLayout) findViewById(R.id.ruidianLinear);
        Linear[12] = (LinearLayout) findViewById(R.id.xilaLinear);
        Linear[13] = (LinearLayout) findViewById(R.id.magyerLinear);
        Linear[14] = (LinearLayout) findViewById(R.id.ceskyLinear);


        ShowText[0] = (TextView) findViewById(R.id.english);
        ShowText[1] = (TextView) findViewById(R.id.french);
        ShowText[2] = (TextView) findViewById(R.id.russian);
        ShowText[3] = (TextView) findViewById(R.id.deutsch);
        ShowText[4] = (TextView) findViewById(R.id.dutch);
        ShowText[5] = (TextView) findViewById(R.id.italian);
        ShowText[6] = (TextView) findViewById(R.id.spanish);
        ShowText[7] = (TextView) findViewById(R.id.portuguese);
        ShowText[8] = (TextView) findViewById(R.id.danmai);
        ShowText[9] = (TextView) findViewById(R.id.fenlan);
        ShowText[10] = (TextView) findViewById(R.id.nuowei);
        ShowText[11] = (TextView) findViewById(R.id.ruidian);
        ShowText[12] = (TextView) findViewById(R.id.xila);
        ShowText[13] = (TextView) findViewById(R.id.xiongyali);
        ShowText[14] = (TextView) findViewById(R.id.jiekeyu);

        views[0] = (ImageView) findViewById(R.id.eng);
        views[1] = (ImageView) findViewById(R.id.fre);
        views[2] = (ImageView) findViewById(R.id.rus);
        views[3] = (ImageView) findViewById(R.id.deu);
        views[4] = (ImageView) findViewById(R.id.dut);
        views[5] = (ImageView) findViewById(R.id.ita);
        views[6] = (ImageView) findViewById(R.id.span);
        views[7] = (ImageView) findViewById(R.id.port);
        views[8] = (ImageView) findViewById(R.id.dan);
        views[9] = (ImageView) findViewById(R.id.fin);
        views[10] = (ImageView) findViewById(R.id.nor);
        views[11] = (ImageView) findViewById(R.id.sven);
        views[12] = (ImageView) findViewById(R.id.greek);
        views[13] = (ImageView) findViewById(R.id.magyer);
        views[14] = (ImageView) findViewById(R.id.cesky);
    }

    /**
     * 功能：设置控件长度和高度
     */
    public void LayoutParams() {
        // Sizes come from GC.getWidth and GC.getHeight applied to fixed numbers, while the margins
        // are set directly in pixels.
        LinearLayout.LayoutParams Params1 = new LinearLayout.LayoutParams(
                GC.getWidth(182), GC.getHeight(74));
        Params1.topMargin = 10;
        Params1.bottomMargin = 10;
        Params1.leftMargin = 20;
        cancel.setLayoutParams(Params1);
        LinearLayout.LayoutParams Params2 = new LinearLayout.LayoutParams(
                GC.getWidth(182), GC.getHeight(74));
        Params2.topMargin = 10;
        Params2.bottomMargin = 10;
        Params2.rightMargin = 20;
        done.setLayoutParams(Params2);
        // One params object is shared by all fifteen rows.
        LinearLayout.LayoutParams Params3 = new LinearLayout.LayoutParams(
                GC.getWidth(657), GC.getHeight(137));
        Params3.gravity = Gravity.CENTER;
        for (int i = 0; i < Linear.length; i++) {
            Linear[i].setLayoutParams(Params3);
        }

        LinearLayout.LayoutParams Params4 = new LinearLayout.LayoutParams(
                GC.getWidth(36), GC.getHeight(30));
        Params4.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        Params4.rightMargin = 20;
        // Loops to Linear.length but sets views, so both arrays must keep the same length.
        for (int i = 0; i < Linear.length; i++) {
            views[i].setLayoutParams(Params4);
        }
    }

    /**
     * 功能：监听事件
     */
    public void Listeners() {

        // Row listeners are bound by index, so row i gets the listener whose Choose is i; the
        // order of these calls does not matter.
        cancel.setOnClickListener(CANCEL);
        done.setOnTouchListener(FINISH);
        Linear[0].setOnTouchListener(ENGLISH);
        Linear[2].setOnTouchListener(RUSSIAN);
        Linear[1].setOnTouchListener(FRENCH);
        Linear[3].setOnTouchListener(DEUTSCH);
        Linear[4].setOnTouchListener(DUTCH);
        Linear[5].setOnTouchListener(ITALIAN);
        Linear[6].setOnTouchListener(SPANISH);
        Linear[7].setOnTouchListener(PORTUGUESE);
        Linear[8].setOnTouchListener(DANMAN);
        Linear[9].setOnTouchListener(FENLAN);
        Linear[10].setOnTouchListener(NUOWEI);
        Linear[11].setOnTouchListener(RUIDIAN);
        Linear[12].setOnTouchListener(XILA);
        Linear[13].setOnTouchListener(XIONGYALI);
        Linear[14].setOnTouchListener(JIEKE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key leads anywhere, through the same GC call Cancel uses.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GC.getBackActivity(1, Language.this);
        }
        return false;
    }

    /**
     * 功能：提示对话框
     */
    public void Dialog() {
        // Inflates dialog_1 and puts ReceiverMessage into its diaview text below.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_1,
                (ViewGroup) findViewById(R.id.dialog_1));
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setView(dialogView)
                .setPositiveButton(resources.getString(R.string.ok),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // After OK, waits 1 s on a background thread, then goes back
                                // through GC.getBackActivity(1, ...).
                                new Thread() {
                                    public void run() {
                                        try {
                                            sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        GC.getBackActivity(1, Language.this);
                                    }
                                }.start();
                            }
                        }).show();

        // The text is set after show() on the inflated view, which the dialog already holds.
        TextView diaview = (TextView) dialogView.findViewById(R.id.diaview);
        diaview.setText(this.ReceiverMessage);
    }

    public String Strings(String string) {
        // The name as stored: DBhelp binds it as a parameter, so its quotes need no escaping.
        return string;
    }

    /**
     * Handles this screen's UI updates on the looper given in onCreate; only the what values 1 and
     * 10 have an effect.
     */
    class myhandler extends Handler {
        public myhandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message mess) {
            super.handleMessage(mess);
            switch (mess.what) {
                case 1:

                    // Repaints every row: row Choose gets a visible check image, the write colour
                    // and the language_2_b background; all others get a hidden check, the huilist
                    // colour and language_2_a.
                    for (int i = 0; i < Linear.length; i++) {
                        if (Choose == i) {
                            views[i].setVisibility(View.VISIBLE);
                            ShowText[i].setTextColor(getResources().getColor(
                                    R.color.write));
                            Linear[i].setBackgroundResource(R.drawable.language_2_b);
                        } else {
                            views[i].setVisibility(View.INVISIBLE);
                            ShowText[i].setTextColor(getResources().getColor(
                                    R.color.huilist));
                            Linear[i].setBackgroundResource(R.drawable.language_2_a);
                        }
                    }
                    break;
                case 10:
                    // Message 10 shows the prompt dialog built by Dialog().
                    Dialog();
                    break;

            }
        }
    }

    /**
     * 功能：国家代码如果是一位或者两位，添加到指令前面需要几个0？
     *
     * @param S
     * @return
     */
    public String NotChange(String S) {
        // Pads a one- to three-character code to four characters, e.g. "7" → "0007", "49" →
        // "0049" and "358" → "0358". Any other length, empty included, returns null.
        String valuec = null;
        if (S.length() == 1) {
            valuec = "000" + S;
        } else if (S.length() == 2) {
            valuec = "00" + S;
        } else if (S.length() == 3) {
            valuec = "0" + S;
        }
        return valuec;
    }

    protected void onResume() {
        super.onResume();
        // Alarm popups in onEventMainThread are allowed only from here until onStop.
        appStart = true;

    }

    @Override
    public void onStop() {
        super.onStop();
        // Once cleared, alarm events that arrive while the screen is stopped are ignored, not
        // queued.
        appStart = false;
    }




    public void onEventMainThread(OnAlarmPushMsgEvent onAlarmPushMsgEvent) {
        // Popups appear only while the screen is in front, and only for P70 devices.
        if (appStart) {
            // Time, name and device id are passed unchanged to PushMsgService.showBuild together
            // with this activity.
            String alarmTime = onAlarmPushMsgEvent.getTime();
            String alarmName = onAlarmPushMsgEvent.getName();
            String deviceId = onAlarmPushMsgEvent.getDeviceId();
            // 判断设备是否是P70，若是才显示弹窗
            if (SystemUtility.isP70Device(deviceId)) {
                PushMsgService.showBuild(deviceId, alarmTime, alarmName, this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to this
        // destroyed screen.
        EventBusFactory.getInstance().unregister(this);

    }

}
