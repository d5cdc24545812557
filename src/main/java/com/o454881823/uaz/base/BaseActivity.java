package com.o454881823.uaz.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base for activities: sets the layout, binds the views with ButterKnife, then runs initView and
 * initData. The binding is kept to the end, since subclasses still touch views in onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 跳转界面，bundle 作为 "data" 传递（可为 null）
     */
    protected void intent2Activity(Class<? extends Activity> tarActivity, Bundle bundle) {
        Intent intent = new Intent(this, tarActivity);
        intent.putExtra("data", bundle);
        startActivity(intent);
    }
}
