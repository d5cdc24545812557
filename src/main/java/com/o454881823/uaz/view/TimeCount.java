/*
 * Counts down on a Button: each tick shows the remaining whole seconds, and finishing makes it
 * clickable again with its normal background and a retry label.
 */
package com.o454881823.uaz.view;

import android.os.CountDownTimer;
import android.widget.Button;

import com.o454881823.uaz.R;

/**
 * 获取验证码按钮的倒计时：计时中显示剩余秒数，结束后恢复按钮
 */
public class TimeCount extends CountDownTimer {

    private Button button;

    public TimeCount(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        this.button = button;
    }

    @Override
    public void onFinish() {// 计时完毕时触发
        button.setClickable(true);
        button.setBackgroundResource(R.drawable.selector_forget_bt);
        button.setText("重新获取");
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示
        // Integer division truncates, so 59999 ms remaining shows 59.
        button.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }
}
