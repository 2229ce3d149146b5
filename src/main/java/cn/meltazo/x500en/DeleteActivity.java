/*
 * Offers three rows, and each one sends a fixed command by SMS to the host: row 1 sends body "23",
 * row 2 sends "21" and row 3 sends "22". A touch listener on each row highlights it on press and
 * restores it on release or cancel; on release it also opens a confirm dialog. Only that dialog's
 * OK looks up the host number and launches the messaging app. The host number comes from DBhelp,
 * keyed by the host name saved in shared preferences. Process shows a 30-second spinner, a handler
 * message with what 10 opens an information dialog, and alarm push events are shown only while the
 * screen is resumed.
 */
package cn.meltazo.x500en;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltazo.x500en.unti.GC;

import com.meltazo.ip6.BaseActivity;
import com.selnevik.SystemUtility;
import com.selnevik.event.OnAlarmPushMsgEvent;
import com.selnevik.mqttServer.PushMsgService;
import com.selnevik.utils.EventBusFactory;

/**
 * 删除遥控器，探测器，RFID卡
 */
public class DeleteActivity extends BaseActivity {

    private Button cancel, finish;
    private LinearLayout delete_Linear1, delete_Linear2, delete_Linear3;
    private TextView delete_Text1, delete_Text2, delete_Text3;
    /**
     * Bound to the main looper in onCreate; it acts only on messages with what 10.
     */
    private myhandler handler;
    private SharedPreferences sp;
    DBhelp bhelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete);
        // The registration made here is undone in onDestroy.
        EventBusFactory.getInstance().register(this);
        // Clears the shared DialogHashMap and ButtonHashMap of PushMsgService each time this
        // screen is created, the same step Delay takes.
        PushMsgService.DialogHashMap.clear();
        PushMsgService.ButtonHashMap.clear();

        bhelp = new DBhelp(this);
        // onCreate runs on the main thread, so this is the main looper and Dialog is built on the
        // UI thread.
        Looper mainLooper = Looper.myLooper();
        handler = new myhandler(mainLooper);

        // findViews must run before listener, because listener attaches handlers to the buttons
        // and rows that findViews looks up.
        findViews();
        listener();
    }

    /**
     * 获取控件相对布局
     */
    private void findViews() {
        cancel = (Button) this.findViewById(R.id.cancel);
        finish = (Button) this.findViewById(R.id.done);
        // With the done button hidden, each row's confirm dialog is the only way to send anything
        // from this screen.
        finish.setVisibility(View.GONE);
        delete_Linear1 = (LinearLayout) findViewById(R.id.delete_Linear1);
        delete_Linear2 = (LinearLayout) findViewById(R.id.delete_Linear2);
        delete_Linear3 = (LinearLayout) findViewById(R.id.delete_Linear3);

        delete_Text1 = (TextView) findViewById(R.id.delete_Text1);
        delete_Text2 = (TextView) findViewById(R.id.delete_Text2);
        delete_Text3 = (TextView) findViewById(R.id.delete_Text3);
    }

    /**
     * 监听事件
     */
    private void listener() {
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel takes the same exit as the back key, passing 1 and this activity.
                GC.getBackActivity(1, DeleteActivity.this);
            }
        });

        // Row 1 handles the raw touch stream itself, and a completed press ends in
        // deleteYaokongqi.
        delete_Linear1.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 注意setBackgroundResource()最后处理
                int action = event.getAction();
                switch (action) {
                    // Press: the text switches to R.color.write and the row to the selected
                    // background.
                    case MotionEvent.ACTION_DOWN:
                        delete_Text1.setTextColor(getResources().getColor(R.color.write));
                        delete_Linear1.setBackgroundResource(R.drawable.list_bg_select);
                        break;
                    // A cancelled gesture only restores the row, so no dialog opens and nothing is
                    // sent.
                    case MotionEvent.ACTION_CANCEL:

                        delete_Text1.setTextColor(getResources().getColor(R.color.black));
                        delete_Linear1.setBackgroundResource(R.drawable.list_bg_default);
                        break;
                    // Release restores the row and then opens the confirm dialog. The lift point
                    // is not checked, so releasing after sliding off the row still opens it.
                    case MotionEvent.ACTION_UP:

                        delete_Text1.setTextColor(getResources().getColor(R.color.black));
                        delete_Linear1.setBackgroundResource(R.drawable.list_bg_default);
                        deleteYaokongqi();
                        break;
                    // Lifting pointer index 0 while another finger is down is rewritten as
                    // ACTION_CANCEL and sent back through this view. That restores the row; the
                    // last finger's ACTION_UP opens the delete dialog once. getAction() keeps the
                    // pointer index bits, so lifting any other finger does not match this case.
                    case MotionEvent.ACTION_POINTER_UP://多点触摸结束
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        v.dispatchTouchEvent(event);
                        break;

                    default:
                        break;
                }
                // Returning true for every action, including those that fall to default, keeps
                // this view the target of the whole gesture through ACTION_UP.
                return true;
            }
        });

        // Row 2 uses the same press, cancel and release handling as row 1, and opens deleteTanceqi
        // on release.
        delete_Linear2.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 注意setBackgroundResource()最后处理
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        delete_Text2.setTextColor(getResources().getColor(R.color.write));
                        delete_Linear2.setBackgroundResource(R.drawable.list_bg_select);
                        break;
                    case MotionEvent.ACTION_CANCEL:

                        delete_Text2.setTextColor(getResources().getColor(R.color.black));
                        delete_Linear2.setBackgroundResource(R.drawable.list_bg_default);
                        break;
                    case MotionEvent.ACTION_UP:

                        delete_Text2.setTextColor(getResources().getColor(R.color.black));
                        delete_Linear2.setBackgroundResource(R.drawable.list_bg_default);
                        //删除探测器
                        deleteTanceqi();
                        break;
                    // Same rewrite as in row 1: lifting the first of several fingers restores row
                    // 2 without opening its dialog.
                    case MotionEvent.ACTION_POINTER_UP://多点触摸结束
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        v.dispatchTouchEvent(event);
                        break;

                    default:
                        break;
                }
                return true;
            }
        });
        // Row 3 uses the same touch handling and opens deleteRFID on release.
        delete_Linear3.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 注意setBackgroundResource()最后处理
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        delete_Text3.setTextColor(getResources().getColor(R.color.write));
                        delete_Linear3.setBackgroundResource(R.drawable.list_bg_select);
                        break;
                    case MotionEvent.ACTION_CANCEL:

                        delete_Text3.setTextColor(getResources().getColor(R.color.black));
                        delete_Linear3.setBackgroundResource(R.drawable.list_bg_default);
                        break;
                    case MotionEvent.ACTION_UP:

                        delete_Text3.setTextColor(getResources().getColor(R.color.black));
                        delete_Linear3.setBackgroundResource(R.drawable.list_bg_default);
                        deleteRFID();
                        break;
                    // As in the other rows, lifting the first finger during multi-touch only
                    // restores row 3.
                    case MotionEvent.ACTION_POINTER_UP://多点触摸结束
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        v.dispatchTouchEvent(event);
                        break;

                    default:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 删除RFID卡
     */
    public void deleteRFID() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.shanchusuoyouRFIDka));
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The host number is read when OK is pressed, not when the dialog is built, so it
                // follows the current host name. The body put in below is the fixed "22".
                String phone = bhelp.STATUE("host_number", Strings(filename()));
                // 发送SMS的URI
                Uri uri = Uri.parse("smsto:" + phone);
                // 创建Action为ACTION_SENDTO的intent对象
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                // 添加内容
                intent.putExtra("sms_body", "22");
                // 启动Activity
                startActivity(intent);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * 删除遥控器
     */
    public void deleteYaokongqi() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.shanchusuoyouyaokongqi));
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The recipient is looked up per host here too. The text is only prefilled, and
                // the user still sends it from the messaging app.
                String phone = bhelp.STATUE("host_number", Strings(filename()));
                // 发送SMS的URI
                Uri uri = Uri.parse("smsto:" + phone);
                // 创建Action为ACTION_SENDTO的intent对象
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                // 添加内容
                intent.putExtra("sms_body", "23");
                // 启动Activity
                startActivity(intent);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * 删除探测器
     */
    public void deleteTanceqi() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.shanchusuoyoutanceqi));
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String phone = bhelp.STATUE("host_number", Strings(filename()));
                // 发送SMS的URI
                Uri uri = Uri.parse("smsto:" + phone);
                // 创建Action为ACTION_SENDTO的intent对象
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                // 添加内容
                intent.putExtra("sms_body", "21");
                // 启动Activity
                startActivity(intent);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * The spinner shown by Process; the timer thread checks this field, not a local copy.
     */
    ProgressDialog myprogress;

    /**
     * Shows a cancelable spinner and starts a thread that sleeps 30 seconds. If the spinner is
     * still showing then, the thread dismisses it and exits with GC.getBackActivity(1, ...). For
     * example, if the user backs out of the spinner after 10 seconds, isShowing is false at 30
     * seconds and nothing more happens.
     */
    public void Process() {
        myprogress = new ProgressDialog(this);
        myprogress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        myprogress.setMessage(this.getResources().getString(R.string.wait));
        myprogress.setIndeterminate(false);
        myprogress.setCancelable(true);// 设置进度条是否可以按退回键取消
        myprogress.show();

        new Thread() {
            public void run() {
                try {
                    sleep(30000);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The field is read after the wait. A second Process call in the meantime replaces
                // myprogress, so the earlier thread checks the newer spinner.
                if (myprogress.isShowing()) {
                    myprogress.dismiss();
                    GC.getBackActivity(1, DeleteActivity.this);
                }
            }
        }.start();
    }

    /**
     * 执行线程
     */
    class myhandler extends Handler {
        /**
         * Handles messages on the looper passed in, which is the main looper from onCreate.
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
            // Only what 10 opens Dialog; other codes are passed over.
            if (msg.what == 10) {
                Dialog();
            }
        }
    }

    /**
     * 提示对话框
     */
    public void Dialog() {
        View popupView = getLayoutInflater().inflate(R.layout.dialog_1,
                (ViewGroup) findViewById(R.id.dialog_1));
        new AlertDialog.Builder(this)
                .setView(popupView).setPositiveButton(getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                new Thread() {
                                    public void run() {
                                        try {
                                            sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        GC.getBackActivity(1, DeleteActivity.this);
                                    }
                                }.start();
                            }
                        }).show();

        // The text is set after show(), and it appears because the dialog displays this same
        // popupView instance.
        TextView diaview = (TextView) popupView.findViewById(R.id.diaview);
        diaview.setText(ReceiverMessage);
    }

    /**
     * Text for the dialog's diaview, read each time Dialog runs.
     */
    String ReceiverMessage;

    /**
     * The name as stored: DBhelp binds it as a parameter, so its quotes need no escaping.
     */
    public String Strings(String string) {
        return string;
    }

    //主机id
    public String filename() {
        // Reads the host name from the private "filename" preferences under the key "name", and
        // keeps the preferences object in sp. Every SMS recipient lookup on this screen uses it.
        sp = getSharedPreferences("filename", MODE_PRIVATE);
        return sp.getString("name", "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and cancel leave the same way. The method returns false for every key and does not
        // call super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GC.getBackActivity(1, this);
        }
        return false;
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
        // Cleared on stop, so onEventMainThread ignores events while the screen is in the
        // background.
        appStart = false;
    }

    //EventBus
    public void onEventMainThread(OnAlarmPushMsgEvent event) {
        // Events that arrive while appStart is false are dropped, not saved for later.
        if (appStart) {
            String time = event.getTime();
            String name = event.getName();
            String deviceId = event.getDeviceId();
            // Only ids that SystemUtility.isP70Device accepts reach showBuild.
            if (SystemUtility.isP70Device(deviceId)) {
                PushMsgService.showBuild(deviceId, time, name, this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, so the bus stops delivering events to this
        // activity.
        EventBusFactory.getInstance().unregister(this);
    }
}
