/*
 * Registration screen where the user enters a name, phone number, password twice and a
 * verification code. A tap on the code button starts a one-second countdown on the handler and
 * asks IDSService.sendVerifyCode to send a code to the typed phone number. A tap on the register
 * button checks that the two passwords match and then calls IDSService.userRegisterWithVerifyCode.
 * Both requests share one progress dialog, which is shown before each request and dismissed first
 * in each callback. A successful registration opens MainActivity and finishes both this screen and
 * the login screen.
 */
package com.example.x.haier.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrobex.sdk.analytics.AnalyticsClient;
import com.example.x.haier.R;
import com.example.x.haier.util.ProgressbarDialog;
import com.galdarix.uhome.uAnalytics.MobEvent;
import com.calbedor.ids.IDSService;
import com.calbedor.ids.RequestListener;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class RegistActivity extends AppCompatActivity {
    /**
     * Set in the constructor before onCreate; only the reference is stored there, and it is used
     * later for toasts, intents and the dialog.
     */
    private Context mContext;
    private EditText etPwd;
    private EditText etPwdConfirm, regist_name, regist_phone, regist_fycode;
    private TextView regist_code;
    /**
     * Seconds shown on the code button; the handler counts it down and puts it back to 60 when a
     * countdown ends.
     */
    private int secend = 60, minute = 0;// 倒计时
    /**
     * Created in setView and shared by both requests; touches outside it do not dismiss it, so it
     * stays up until a callback dismisses it.
     */
    private ProgressbarDialog progressbarDialog;


    public RegistActivity() {
        mContext = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // Must follow setContentView, because findViewById looks only in the layout inflated
        // there.
        setView();
    }

    /**
     * Paired with onResume so the two analytics SDKs each see matching pause and resume calls.
     */
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobEvent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobEvent.onResume(this);
    }

    /**
     * Paired with onStop so page time is measured from start to stop under this class's simple
     * name.
     */
    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsClient.get().onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsClient.get().onPageFinish(getClass().getSimpleName());
    }

    private void setView() {
        regist_code = (TextView) findViewById(R.id.regist_code);
        etPwdConfirm = (EditText) findViewById(R.id.etPwdConfirm);
        etPwd = (EditText) findViewById(R.id.etPwd);
        regist_fycode = (EditText) findViewById(R.id.regist_fycode);
        regist_name = (EditText) findViewById(R.id.regist_name);
        regist_phone = (EditText) findViewById(R.id.regist_phone);
        progressbarDialog = new ProgressbarDialog(mContext, R.style.MyDialog);
        progressbarDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Public with a single View parameter, which is the signature Android expects for handlers
     * named in a layout's onClick attribute.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.regist_code:
                // The countdown starts before the request is sent, so it runs even when sending
                // the code fails. While it runs (a tick is pending) a tap sends nothing.
                if (!handler.hasMessages(1)) {
                    CountDown();
                    registCode();
                }
                break;
            case R.id.regist:
                regist();
                break;
        }
    }

    /**
     * Queues the first tick one second from now with what=1; this pending message is what
     * hasMessages(1) detects in onClick.
     */
    private void CountDown() {
        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, 1000);
    }

    /**
     * Each tick lowers secend by one, shows it, and schedules the next tick while secend is still
     * at least 0. Starting from 60, the label reads 59 after one second and 0 after 60 seconds.
     * One more tick at -1 restores the plain label and sets secend back to 60, so the whole
     * countdown takes 61 seconds and the next one starts from 60 again.
     */
    final Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    secend--;
                    regist_code.setText("获取验证码(" + secend + ")");
                    if (secend >= 0) {
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                        if (secend == 0 && minute > 0) {
                            minute--;
                            secend = 60;
                        }
                    } else {
                        regist_code.setText("获取验证码");
                        secend = 60; //重置时间
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * The only local check is that the two password fields are equal, so two empty fields pass,
     * and name, phone and code go out as typed, even when empty.
     */
    private void regist() {
        String userName = regist_name.getText().toString();
        String pwd = etPwd.getText().toString();
        String pwdConfirm = etPwdConfirm.getText().toString();
        if (!pwd.equals(pwdConfirm)) {
            Toast.makeText(mContext, "两次输入密码不一致", Toast.LENGTH_LONG).show();
            return;
        }
        String verfyCode = regist_fycode.getText().toString();
        String PhoneNum = regist_phone.getText().toString();
        // The dialog is dismissed as the first step of the callback, whether the request fails or
        // succeeds.
        progressbarDialog.show();
        // Writes the user name, phone number and verification code to the log.
        Log.i("用户信息:", userName + ":" + PhoneNum + ":" + verfyCode);
        IDSService.userRegisterWithVerifyCode(userName, pwd, PhoneNum, verfyCode,
                new RequestListener() {

                    @Override
                    public void onCompletion(String response, Exception e) {
                        progressbarDialog.dismiss();
                        if (e == null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Only a code string equal to 1009 counts as success; any other
                                // code shows the whole response after the failure text. A missing
                                // code key makes getString throw, which is caught below.
                                if (jsonObject.getString("code").equals("1009")) {
                                    Toast.makeText(mContext, "注册成功", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(mContext, MainActivity.class);
                                    startActivity(intent);
                                    RegistActivity.this.finish();
                                    // Uses a static reference held by LoginActivity so the login
                                    // screen is closed too, leaving MainActivity on top.
                                    LoginActivity.loginActivity.finish();
                                } else {
                                    Toast.makeText(mContext, "注册失败" + response, Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            Toast.makeText(mContext, "注册失败" + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    private void registCode() {
        progressbarDialog.show();
        String phoneNum = regist_phone.getText().toString();
        // The purpose string register is passed with the phone number; unlike registration,
        // success here is a code string equal to 0.
        IDSService.sendVerifyCode(phoneNum, "register", new RequestListener() {
            @Override
            public void onCompletion(String response, Exception e) {
                progressbarDialog.dismiss();
                if (e == null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("code").equals("0")) {
                            Toast.makeText(mContext, "发送成功", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(mContext, "发送失败" + response, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    Toast.makeText(mContext, "发送失败" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
