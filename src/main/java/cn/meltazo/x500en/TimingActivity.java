/*
 * A settings screen for three timed schedule groups, each made of two times with complementary arm
 * and disarm states and a slip switch that enables the group. onCreate reads every saved value
 * from DBhelp under the name kept in SharedPreferences, then builds the views and paints the
 * buttons from those values. Edits stay in the activity's fields until Done is pressed. Done
 * writes them all back and opens an SMS composer addressed to the stored host number, with the
 * text built by getContent. While the screen is in front, it also hands alarm push events for
 * matching devices to PushMsgService.
 */
package cn.meltazo.x500en;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.meltazo.x500en.unti.GC;
import cn.meltazo.x500en.view.SlipButton;

import com.meltazo.ip6.BaseActivity;
import com.selnevik.SystemUtility;
import com.selnevik.event.OnAlarmPushMsgEvent;
import com.selnevik.mqttServer.PushMsgService;
import com.selnevik.utils.EventBusFactory;

/**
 * Each pair of slots (1 and 2, 3 and 4, 5 and 6) shares one slip switch, and the two buttons of a
 * pair always hold opposite states.
 */
public class TimingActivity extends BaseActivity {

    private Button cancel, finish; // 取消,完成
    private Button timingBtn1, timingBtn2, timingBtn3, timingBtn4, timingBtn5,
            timingBtn6;
    private TextView timingText1, timingText2, timingText3, timingText4,
            timingText5, timingText6;
    private SlipButton slipswitch1, slipswitch2, slipswitch3;
    private DBhelp bhelp;
    private MessageHandler handler;
    private LinearLayout timingLinear1, timingLinear2, timingLinear3;
    /**
     * Times picked for the six slots, as 24-hour values from the time pickers. They are written to
     * the database as "HH:MM" only when Done is pressed.
     */
    private int hour1 = 0, minute1 = 0, hour2 = 0, minute2 = 0, hour3 = 0,
            minute3 = 0, hour4 = 0, minute4 = 0, hour5 = 0, minute5 = 0,
            hour6 = 0, minute6 = 0;
    /**
     * Arm state of each slot: 1 shows the arm drawable and anything else shows the disarm
     * drawable. The defaults pair 2 with 1, and each click keeps one side of a pair at 1 and the
     * other at 2.
     */
    private int state1 = 2, state2 = 1, state3 = 2, state4 = 1, state5 = 2,
            state6 = 1;
    private ProgressDialog myprogress;
    /**
     * Values actually put into the message. getContent copies each from its state field, or sets
     * it to 0 when the group's switch is off.
     */
    private int s1, s2, s3, s4, s5, s6 = 0;
    /**
     * Enable flags for the three groups, 0 for off and 1 for on. They mirror the slip switches and
     * are persisted on Done.
     */
    private int switch1, switch2, switch3 = 0;
    /**
     * Text shown by Dialog when the handler gets message 1.
     */
    String ReceiverMessage = "123";
    String name = "";
    /**
     * Index 0 is the arm drawable and index 1 the disarm drawable. Only the slot 5 handler reads
     * it.
     */
    int[] backGround = {R.drawable.timing_btn_arm,
            R.drawable.timing_btn_disarm};

    private boolean appStart = false;

    /**
     * Reads all saved values before touching the views, because findViews sets the slip switches
     * from switch1 to switch3. The time labels are filled after findViews, because they need the
     * TextViews it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timing);
        // Registers for event bus delivery to onEventMainThread. onDestroy undoes this.
        EventBusFactory.getInstance().register(this);
        PushMsgService.DialogHashMap.clear();
        PushMsgService.ButtonHashMap.clear();
        bhelp = new DBhelp(TimingActivity.this);
        // Runs on the looper of the thread that calls onCreate, so messages for it are handled on
        // the UI thread and Dialog can touch views.
        handler = new MessageHandler(Looper.myLooper());
        // Every DBhelp read and write on this screen is keyed by this name, so changing what
        // filename returns switches which saved rows are used.
        name = filename();
        // A group's pair state is stored as two values but checked through the first only. When
        // the first is present, the second is parsed too and must hold a number, since
        // Integer.parseInt throws on null or non-numeric text.
        if (bhelp.STATUE(Constants.Timing1, name) == null) {
            state1 = 2;
            state2 = 1;
        }else {
            state1 = Integer.parseInt(bhelp.STATUE(Constants.Timing1, name));
            state2 = Integer.parseInt(bhelp.STATUE(Constants.Timing2, name));
            // A stored 0 counts as unset, so the pair falls back to the default: 2 for the first
            // slot and 1 for the second.
            if(state1 == 0){
                state1 = 2;
                state2 = 1;
            }
        }
        if (bhelp.STATUE(Constants.Timing3, name) == null) {
            state3 = 2;
            state4 = 1;
        }else {
            state3 = Integer.parseInt(bhelp.STATUE(Constants.Timing3, name));
            state4 = Integer.parseInt(bhelp.STATUE(Constants.Timing4, name));
            if(state3 == 0){
                state3 = 2;
                state4 = 1;
            }
        }
        if (bhelp.STATUE(Constants.Timing5, name) == null) {
            state5 = 2;
            state6 = 1;
        } else {
            state5 = Integer.parseInt(bhelp.STATUE(Constants.Timing5, name));
            state6 = Integer.parseInt(bhelp.STATUE(Constants.Timing6, name));
            if (state5 == 0) {
                state5 = 2;
                state6 = 1;
            }
        }

        // A switch with no stored value counts as off (0). Any stored number other than 0 later
        // checks the slip switch.
        if (bhelp.STATUE(Constants.switch1, name) == null) {
            switch1 = 0;
        } else {
            switch1 = Integer.parseInt(bhelp.STATUE(Constants.switch1, name));
        }

        if (bhelp.STATUE(Constants.switch2, name) == null) {
            switch2 = 0;
        } else {
            switch2 = Integer.parseInt(bhelp.STATUE(Constants.switch2, name));
        }

        if (bhelp.STATUE(Constants.switch3, name) == null) {
            switch3 = 0;
        } else {
            switch3 = Integer.parseInt(bhelp.STATUE(Constants.switch3, name));
        }

        findViews();
        // A missing time shows "00:00" and zeroes the fields, so a picker opened from it starts at
        // midnight.
        if (bhelp.STATUE(Constants.Time1, name) == null) {
            timingText1.setText("00:00");
            hour1 = 0;
            minute1 = 0;
        }else {
            String str = bhelp.STATUE(Constants.Time1, name);
            timingText1.setText(str);
            // Parses by fixed position, so the stored text must be in the zero-padded "HH:MM" form
            // that Done writes through getEr. For example, "07:45" gives hour 7 and minute 45.
            hour1 = Integer.parseInt(str.substring(0,2));
            minute1 = Integer.parseInt(str.substring(3,5));
        }

        if (bhelp.STATUE(Constants.Time2, name) == null) {
            timingText2.setText("00:00");
            hour2 = 0;
            minute2 = 0;
        }else {
            String str = bhelp.STATUE(Constants.Time2, name);
            timingText2.setText(str);
            hour2 = Integer.parseInt(str.substring(0,2));
            minute2 = Integer.parseInt(str.substring(3,5));
        }

        if (bhelp.STATUE(Constants.Time3, name) == null) {
            timingText3.setText("00:00");
            hour3 = 0;
            minute3 = 0;
        }else {
            String str = bhelp.STATUE(Constants.Time3, name);
            timingText3.setText(str);
            hour3 = Integer.parseInt(str.substring(0,2));
            minute3 = Integer.parseInt(str.substring(3,5));
        }

        if (bhelp.STATUE(Constants.Time4, name) == null) {
            timingText4.setText("00:00");
            hour4 = 0;
            minute4 = 0;
        }else {
            String str = bhelp.STATUE(Constants.Time4, name);
            timingText4.setText(str);
            hour4 = Integer.parseInt(str.substring(0,2));
            minute4 = Integer.parseInt(str.substring(3,5));
        }

        if (bhelp.STATUE(Constants.Time5, name) == null) {
            timingText5.setText("00:00");
            hour5 = 0;
            minute5 = 0;
        }else {
            String str = bhelp.STATUE(Constants.Time5, name);
            timingText5.setText(str);
            hour5 = Integer.parseInt(str.substring(0,2));
            minute5 = Integer.parseInt(str.substring(3,5));
        }

        if (bhelp.STATUE(Constants.Time6, name) == null) {
            timingText6.setText("00:00");
            hour6 = 0;
            minute6 = 0;
        }else {
            String str = bhelp.STATUE(Constants.Time6, name);
            timingText6.setText(str);
            hour6 = Integer.parseInt(str.substring(0,2));
            minute6 = Integer.parseInt(str.substring(3,5));
        }


        // Paints each button from its loaded state. Only the value 1 gets the arm drawable, so a
        // stored 2 or any other number shows disarm.
        if (state1 == 1) {
            timingBtn1.setBackgroundResource(R.drawable.timing_btn_arm);
        } else {
            timingBtn1.setBackgroundResource(R.drawable.timing_btn_disarm);
        }

        if (state2 == 1) {
            timingBtn2.setBackgroundResource(R.drawable.timing_btn_arm);
        } else {
            timingBtn2.setBackgroundResource(R.drawable.timing_btn_disarm);
        }

        if (state3 == 1) {
            timingBtn3.setBackgroundResource(R.drawable.timing_btn_arm);
        } else {
            timingBtn3.setBackgroundResource(R.drawable.timing_btn_disarm);
        }

        if (state4 == 1) {
            timingBtn4.setBackgroundResource(R.drawable.timing_btn_arm);
        } else {
            timingBtn4.setBackgroundResource(R.drawable.timing_btn_disarm);
        }

        if (state5 == 1) {
            timingBtn5.setBackgroundResource(R.drawable.timing_btn_arm);
        } else {
            timingBtn5.setBackgroundResource(R.drawable.timing_btn_disarm);
        }

        if (state6 == 1) {
            timingBtn6.setBackgroundResource(R.drawable.timing_btn_arm);
        } else {
            timingBtn6.setBackgroundResource(R.drawable.timing_btn_disarm);
        }
    }

    /**
     * Binds all views, sets the switches from the already loaded flags and attaches every
     * listener. It must therefore run after the switch values are read.
     */
    private void findViews() {
        cancel = (Button) findViewById(R.id.cancel);
        finish = (Button) findViewById(R.id.done);
        timingLinear1 = (LinearLayout) findViewById(R.id.timingLinear1);
        timingLinear2 = (LinearLayout) findViewById(R.id.timingLinear2);
        timingLinear3 = (LinearLayout) findViewById(R.id.timingLinear3);

        timingText1 = (TextView) findViewById(R.id.timingText1);
        timingText2 = (TextView) findViewById(R.id.timingText2);
        timingText3 = (TextView) findViewById(R.id.timingText3);
        timingText4 = (TextView) findViewById(R.id.timingText4);
        timingText5 = (TextView) findViewById(R.id.timingText5);
        timingText6 = (TextView) findViewById(R.id.timingText6);

        timingBtn1 = (Button) findViewById(R.id.timingBtn1);
        timingBtn2 = (Button) findViewById(R.id.timingBtn2);
        timingBtn3 = (Button) findViewById(R.id.timingBtn3);
        timingBtn4 = (Button) findViewById(R.id.timingBtn4);
        timingBtn5 = (Button) findViewById(R.id.timingBtn5);
        timingBtn6 = (Button) findViewById(R.id.timingBtn6);

        slipswitch1 = (SlipButton) findViewById(R.id.slipswitch1);
        slipswitch2 = (SlipButton) findViewById(R.id.slipswitch2);
        slipswitch3 = (SlipButton) findViewById(R.id.slipswitch3);
        // Sets the visible state before the change listeners are attached below, so this setup
        // does not pass through them.
        if (switch1 == 0) {
            slipswitch1.setCheck(false);
        } else {
            slipswitch1.setCheck(true);
        }

        if (switch2 == 0) {
            slipswitch2.setCheck(false);
        } else {
            slipswitch2.setCheck(true);
        }
        if (switch3 == 0) {
            slipswitch3.setCheck(false);
        } else {
            slipswitch3.setCheck(true);
        }

        // Switch changes only update the in-memory flag. Nothing is saved until Done, so Cancel or
        // Back drops them.
        slipswitch1.SetOnChangedListener(new SlipButton.OnChangedListener() {

            @Override
            public void OnChanged(boolean CheckState) {
                if (CheckState) {
                    switch1 = 1;
                } else {
                    switch1 = 0;
                }
            }
        });
        slipswitch2.SetOnChangedListener(new SlipButton.OnChangedListener() {

            @Override
            public void OnChanged(boolean CheckState) {
                if (CheckState) {
                    switch2 = 1;
                } else {
                    switch2 = 0;
                }
            }
        });
        slipswitch3.SetOnChangedListener(new SlipButton.OnChangedListener() {

            @Override
            public void OnChanged(boolean CheckState) {
                if (CheckState) {
                    switch3 = 1;
                } else {
                    switch3 = 0;
                }
            }
        });

        // Attaches the click handlers only after every view above is bound, because those handlers
        // read and repaint several of the views.
        listener();

    }

    /**
     * Sizes the buttons, rows, labels and state buttons by passing fixed design numbers to
     * GC.getWidth and GC.getHeight. A fresh params object is made for each group, so one group's
     * margins or gravity never carry over to the next.
     */
    private void Layoutparams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                GC.getWidth(182), GC.getHeight(74));
        params.topMargin = 10;
        params.bottomMargin = 10;
        params.leftMargin = 20;
        cancel.setLayoutParams(params);
        // A new object here keeps cancel's left margin off finish, which gets a right margin
        // instead.
        params = new LinearLayout.LayoutParams(GC.getWidth(182),
                GC.getHeight(74));
        params.topMargin = 10;
        params.bottomMargin = 10;
        params.rightMargin = 20;
        finish.setLayoutParams(params);
        // These three rows share one params object, so they all get the same size and centre
        // gravity.
        params = new LinearLayout.LayoutParams(GC.displayWidth,
                GC.getHeight(273));
        params.gravity = Gravity.CENTER;
        timingLinear1.setLayoutParams(params);
        timingLinear2.setLayoutParams(params);
        timingLinear3.setLayoutParams(params);
        params = new LinearLayout.LayoutParams(GC.getWidth(214),
                GC.getHeight(113));
        timingText1.setLayoutParams(params);
        timingText2.setLayoutParams(params);
        timingText3.setLayoutParams(params);
        timingText4.setLayoutParams(params);
        timingText5.setLayoutParams(params);
        timingText6.setLayoutParams(params);
        params = new LinearLayout.LayoutParams(GC.getWidth(108),
                GC.getHeight(113));
        timingBtn1.setLayoutParams(params);
        timingBtn2.setLayoutParams(params);
        timingBtn3.setLayoutParams(params);
        timingBtn4.setLayoutParams(params);
        timingBtn5.setLayoutParams(params);
        timingBtn6.setLayoutParams(params);

    }

    /**
     * Wires Cancel and Done, a time picker on each label, and the paired state buttons. Each
     * pair's click handlers keep its two states opposite.
     */
    private void listener() {

        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Leaves without saving, so all edits since onCreate are discarded.
                GC.getBackActivity(1, TimingActivity.this);
            }
        });
        // Saves everything and hands the schedule to an SMS app. The intent only opens a composer
        // with the text filled in, and whether the message is sent is left to the user.
        finish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read from the same named rows as the schedule. It becomes the recipient of the
                // smsto: URI.
                String PhoneNumber = bhelp.STATUE("host_number", name);
                // Built from the in-memory fields, so it matches the values saved next whatever
                // order the writes run in.
                String content = getContent();
                // Flags and states are stored as decimal text, which onCreate parses back with
                // Integer.parseInt.
                bhelp.UPDATE(Constants.switch1, switch1 + "", name);
                bhelp.UPDATE(Constants.switch2, switch2 + "", name);
                bhelp.UPDATE(Constants.switch3, switch3 + "", name);
                bhelp.UPDATE(Constants.Timing1, state1 + "", name);
                bhelp.UPDATE(Constants.Timing2, state2 + "", name);
                bhelp.UPDATE(Constants.Timing3, state3 + "", name);
                bhelp.UPDATE(Constants.Timing4, state4 + "", name);
                bhelp.UPDATE(Constants.Timing5, state5 + "", name);
                bhelp.UPDATE(Constants.Timing6, state6 + "", name);
                // Stored in the zero-padded form that onCreate's substring parsing needs. For
                // example, hour 9 and minute 5 are saved as "09:05".
                bhelp.UPDATE(Constants.Time1, getEr(hour1) + ":"
                        + getEr(minute1), name);
                bhelp.UPDATE(Constants.Time2, getEr(hour2) + ":"
                        + getEr(minute2), name);
                bhelp.UPDATE(Constants.Time3, getEr(hour3) + ":"
                        + getEr(minute3), name);
                bhelp.UPDATE(Constants.Time4, getEr(hour4) + ":"
                        + getEr(minute4), name);
                bhelp.UPDATE(Constants.Time5, getEr(hour5) + ":"
                        + getEr(minute5), name);
                bhelp.UPDATE(Constants.Time6, getEr(hour6) + ":"
                        + getEr(minute6), name);
                // ACTION_SENDTO with an smsto: URI and an sms_body extra opens the default
                // messaging app with the number and text already filled in.
                Uri uri = Uri.parse("smsto:" + PhoneNumber);
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                it.putExtra("sms_body", content);
                startActivity(it);
            }
        });

        // Each label opens a 24-hour picker that starts at the slot's current time. Confirming
        // updates the fields and the label, and cancelling leaves both as they were.
        timingText1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument true selects 24-hour mode, so hourOfDay arrives as 0 to 23 and
                // fits the two-digit format.
                new TimePickerDialog(TimingActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int min) {
                        hour1 = hourOfDay;
                        minute1 = min;
                        timingText1.setText(getEr(hour1) + ":"
                                + getEr(minute1));
                    }
                }, hour1, minute1, true).show();
            }
        });
        timingText2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(TimingActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int min) {
                        hour2 = hourOfDay;
                        minute2 = min;
                        timingText2.setText(getEr(hour2) + ":"
                                + getEr(minute2));
                    }
                }, hour2, minute2, true).show();
            }
        });
        timingText3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(TimingActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int min) {
                        hour3 = hourOfDay;
                        minute3 = min;
                        timingText3.setText(getEr(hour3) + ":"
                                + getEr(minute3));
                    }
                }, hour3, minute3, true).show();
            }
        });
        timingText4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(TimingActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int min) {
                        hour4 = hourOfDay;
                        minute4 = min;
                        timingText4.setText(getEr(hour4) + ":"
                                + getEr(minute4));
                    }
                }, hour4, minute4, true).show();
            }
        });
        timingText5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(TimingActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int min) {
                        hour5 = hourOfDay;
                        minute5 = min;
                        timingText5.setText(getEr(hour5) + ":"
                                + getEr(minute5));
                    }
                }, hour5, minute5, true).show();
            }
        });
        timingText6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(TimingActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int min) {
                        hour6 = hourOfDay;
                        minute6 = min;
                        timingText6.setText(getEr(hour6) + ":"
                                + getEr(minute6));
                    }
                }, hour6, minute6, true).show();
            }
        });

        // Clicking either button of a pair flips both states. From the default state1=2 and
        // state2=1, this click sets state1=1 and state2=2, and swaps the two drawables to match.
        timingBtn1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (state1 == 1) {
                    timingBtn2.setBackgroundResource(R.drawable.timing_btn_arm);
                    timingBtn1.setBackgroundResource(R.drawable.timing_btn_disarm);
                    state2 = 1;
                    state1 = 2;
                } else {
                    timingBtn1.setBackgroundResource(R.drawable.timing_btn_arm);
                    timingBtn2.setBackgroundResource(R.drawable.timing_btn_disarm);
                    state1 = 1;
                    state2 = 2;

                }
                // Prints the pair's new states to standard output after each click.
                System.out.println("state1" + state1 + ";" + "state2" + state2);

            }
        });
        // Branches on state1, not state2. Since the pair is always opposite, it ends the same way
        // as the slot 1 handler: state1=2 becomes 1 and state2 becomes 2, or the reverse.
        timingBtn2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (state1 == 2) {
                    timingBtn1.setBackgroundResource(R.drawable.timing_btn_arm);
                    timingBtn2.setBackgroundResource(R.drawable.timing_btn_disarm);
                    state1 = 1;
                    state2 = 2;
                } else {
                    timingBtn2.setBackgroundResource(R.drawable.timing_btn_arm);
                    timingBtn1.setBackgroundResource(R.drawable.timing_btn_disarm);
                    state2 = 1;
                    state1 = 2;

                }
                System.out.println("state1" + state1 + ";" + "state2" + state2);

            }
        });
        // Same flip as the first pair, applied to slots 3 and 4: state3=1 moves the arm mark to
        // slot 4, and any other value moves it to slot 3.
        timingBtn3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (state3 == 1) {
                    timingBtn4.setBackgroundResource(R.drawable.timing_btn_arm);
                    timingBtn3.setBackgroundResource(R.drawable.timing_btn_disarm);
                    state4 = 1;
                    state3 = 2;
                } else {
                    timingBtn3.setBackgroundResource(R.drawable.timing_btn_arm);
                    timingBtn4.setBackgroundResource(R.drawable.timing_btn_disarm);
                    state3 = 1;
                    state4 = 2;

                }
            }
        });
        // Branches on state3, so a click on slot 4 always flips the pair. For example, state3=2
        // and state4=1 become state3=1 and state4=2.
        timingBtn4.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (state3 == 2) {
                    timingBtn3.setBackgroundResource(R.drawable.timing_btn_arm);
                    timingBtn4.setBackgroundResource(R.drawable.timing_btn_disarm);
                    state3 = 1;
                    state4 = 2;
                } else {
                    timingBtn4.setBackgroundResource(R.drawable.timing_btn_arm);
                    timingBtn3.setBackgroundResource(R.drawable.timing_btn_disarm);
                    state4 = 1;
                    state3 = 2;
                }
            }
        });

        // Same flip for slots 5 and 6. The arm drawable is taken from backGround[0], which is the
        // same resource the other handlers name directly.
        timingBtn5.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (state5 == 1) {
                    timingBtn6.setBackgroundResource(backGround[0]);
                    timingBtn5.setBackgroundResource(R.drawable.timing_btn_disarm);
                    state6 = 1;
                    state5 = 2;
                } else {
                    timingBtn5.setBackgroundResource(R.drawable.timing_btn_arm);
                    timingBtn6.setBackgroundResource(R.drawable.timing_btn_disarm);
                    state5 = 1;
                    state6 = 2;

                }

            }
        });
        // Branches on state5 and flips the pair: state5=2 gives slot 5 the arm drawable, and any
        // other value gives it to slot 6.
        timingBtn6.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (state5 == 2) {
                    timingBtn5.setBackgroundResource(R.drawable.timing_btn_arm);
                    timingBtn6.setBackgroundResource(R.drawable.timing_btn_disarm);
                    state5 = 1;
                    state6 = 2;
                } else {
                    timingBtn6.setBackgroundResource(R.drawable.timing_btn_arm);
                    timingBtn5.setBackgroundResource(R.drawable.timing_btn_disarm);
                    state6 = 1;
                    state5 = 2;

                }
            }
        });

    }



    /**
     * Dispatches on msg.what: 1 shows Dialog, and every other code is ignored.
     */
    class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Dialog();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Zero-pads to two digits for the HH:MM form. For example, 7 becomes "07" and 23 stays "23".
     * Picker values are always 0 to 59, so the result is always exactly two characters.
     */
    public String getEr(int value) {
        String padded;
        if (value < 10) {
            padded = "0" + value;
        } else {
            padded = value + "";
        }
        return padded;
    }

    /**
     * Returns the name stored under "name" in the private "filename" preferences, or the default
     * when nothing is stored. onCreate and getContent both use it as the DBhelp row key.
     */
    public String filename() {
        SharedPreferences settings = getSharedPreferences("filename",
                MODE_PRIVATE);
        return settings.getString("name", "");

    }

    /**
     * The name as stored: DBhelp binds it as a parameter, so its quotes need no escaping.
     */
    public String Strings(String string) {
        return string;
    }

    /**
     * Builds the SMS text: a header chosen by the stored "language" value, then six lines of the
     * form "N.HH:MM S", joined with CRLF. The language row must exist, because equals is called on
     * the value read.
     */
    public String getContent() {
        String header = "Timing";
        String language = bhelp.STATUE("language", Strings(filename()));
        // Each stored code maps to one header word. Any code not listed leaves the header empty,
        // so the message then starts with ":".
        if (language.equals("86")) {
            header = "定时";
        } else if (language.equals("1")) {
            header = "Timing";
        } else if (language.equals("7")) {
            header = "Постановка/снятие по расписанию";
        } else if (language.equals("33")) {
            header = "Synchronisation";
        } else if (language.equals("49")) {
            header = "Timing";
        } else if (language.equals("31")) {
            header = "timing";
        } else if (language.equals("39")) {
            header = "Orario";
        } else if (language.equals("34")) {
            header = "Duración";
        } else if (language.equals("55")) {
            header = "Temporização";
        } else if (language.equals("45")) {
            header = "Tidsindstilling";
        } else if (language.equals("46")) {
            header = "Timing";
        } else if (language.equals("47")) {
            header = "Tidsplan";
        } else if (language.equals("358")) {
            header = "Ajastus";
        } else if (language.equals("30")) {
            header = "Διάρκεια";
        } else if (language.equals("36")) {
            header = "Idő";
        } else if (language.equals("420")) {
            header = "časování";
        } else {
            header = "";
        }
        System.out.println("开关1：" + switch1);
        System.out.println("开关2：" + switch2);
        System.out.println("开关3：" + switch3);
        // A disabled group sends 0 for both of its slots in place of their 1/2 states, while its
        // times are still included. For example, switch1=0 with state1=1 gives "1.07:30 0".
        if (switch1 == 0) {
            s1 = 0;
            s2 = 0;
        } else {
            s1 = state1;
            s2 = state2;
        }
        if (switch2 == 0) {
            s3 = 0;
            s4 = 0;
        } else {
            s3 = state3;
            s4 = state4;
        }
        if (switch3 == 0) {
            s5 = 0;
            s6 = 0;
        } else {
            s5 = state5;
            s6 = state6;
        }

        return header + ":\r\n" + "1." + getEr(hour1) + ":" + getEr(minute1)
                + " " + s1 + "\r\n" + "2." + getEr(hour2) + ":"
                + getEr(minute2) + " " + s2 + "\r\n" + "3." + getEr(hour3)
                + ":" + getEr(minute3) + " " + s3 + " " + "\r\n" + "4."
                + getEr(hour4) + ":" + getEr(minute4) + " " + s4 + "\r\n"
                + "5." + getEr(hour5) + ":" + getEr(minute5) + " " + s5
                + "\r\n" + "6." + getEr(hour6) + ":" + getEr(minute6) + " "
                + s6;
    }

    /**
     * Shows ReceiverMessage in a custom layout. OK leaves the screen through GC.getBackActivity(1,
     * ...), the same path used by Cancel and Back.
     */
    public void Dialog() {
        LayoutInflater inflater1 = getLayoutInflater();
        final View DialogView = inflater1.inflate(R.layout.dialog_1,
                (ViewGroup) findViewById(R.id.dialog_1));
        TextView diaview = (TextView) DialogView.findViewById(R.id.diaview);
        diaview.setText(ReceiverMessage);
        new AlertDialog.Builder(TimingActivity.this).setView(DialogView)
                .setPositiveButton(TimingActivity.this.getString(R.string.ok),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0,
                                                int arg1) {
                                GC.getBackActivity(1, TimingActivity.this);
                            }
                        }).show();
    }

    /**
     * Back leaves the same way as Cancel, so unsaved edits are dropped. The method returns false
     * for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GC.getBackActivity(1, TimingActivity.this);
        }
        return false;
    }

    /**
     * Marks the screen as in front, which lets onEventMainThread act on incoming alarm events.
     */
    @Override
    protected void onResume() {
        super.onResume();
        appStart = true;
    }

    /**
     * Clears the front flag, so events arriving while the screen is stopped are ignored even
     * though it stays registered until onDestroy.
     */
    @Override
    public void onStop() {
        super.onStop();
        appStart = false;
    }

    /**
     * Receives OnAlarmPushMsgEvent from the event bus on the main thread, so
     * PushMsgService.showBuild can build UI with this activity as its context.
     */
    public void onEventMainThread(OnAlarmPushMsgEvent event) {
        // appStart is true only between onResume and onStop, so only events arriving while this
        // screen is in front are shown.
        if (appStart) {
            String time = event.getTime();
            String appName = event.getName();
            String deviceId = event.getDeviceId();
            // Only device ids that SystemUtility.isP70Device accepts produce a display. Events for
            // other devices are dropped here.
            if (SystemUtility.isP70Device(deviceId)) {
                PushMsgService.showBuild(deviceId, time, appName, TimingActivity.this);
            }
        }
    }

    /**
     * Unregisters from the event bus, which undoes the registration made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusFactory.getInstance().unregister(this);
    }

}
