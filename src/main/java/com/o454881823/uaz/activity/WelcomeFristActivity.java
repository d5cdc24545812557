/*
 * Runs the first-run intro: four full-screen images in a ViewPager, with a radio group as the page
 * indicator. On the last page the indicator gives way to a begin button that opens MainActivity.
 * The page views are inflated once in initData and handed to a small PagerAdapter that adds and
 * removes those same objects. A page-change listener keeps the indicator and the button in step
 * with the pager. The first-run preference flag is cleared in onCreate before any of this runs.
 */
package com.o454881823.uaz.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.o454881823.uaz.MainActivity;
import com.o454881823.uaz.R;
import com.o454881823.uaz.util.PreferencesUtils;
import com.o454881823.uaz.util.Utils;

import java.util.ArrayList;

public class WelcomeFristActivity extends AppCompatActivity {

    private ViewPager vp;
    private RadioGroup rg;
    private RadioButton rb_one;
    private RadioButton rb_two;
    private RadioButton rb_thr;
    private RadioButton rb_four;
    private ImageButton bt_begin;
    private ArrayList<View> mViewLists;
    /**
     * Four drawables make four pages. The onPageSelected switch handles only positions 0 to 3, so
     * adding an image needs a matching case and radio button.
     */
    private int[] imgId = {R.drawable.frist_1, R.drawable.frist_2
            , R.drawable.frist_3, R.drawable.frist_4};
    private WelcomeVpAdapter wAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tints the translucent status bar before the layout is set.
        Utils.setTranslucentStatus(this,Color.parseColor("#50cfd8"));

        setContentView(R.layout.activity_welcome_frist);

        // The flag is cleared as soon as this screen opens, not when begin is tapped.
        PreferencesUtils.putBoolean(this, "isFirst", false);

        initView();
        initData();

    }

    private void initView() {

        vp = findViewById(R.id.vp_wel);
        rg = findViewById(R.id.rg_wel);
        rb_one = findViewById(R.id.rb_wel_one);
        rb_two = findViewById(R.id.rb_wel_two);
        rb_thr = findViewById(R.id.rb_wel_thr);
        rb_four = findViewById(R.id.rb_wel_four);
        bt_begin = findViewById(R.id.bt_wel_begin);

        // ViewPager sends no page-selected callback for its starting page, so the first indicator
        // is checked here.
        rg.check(R.id.rb_wel_one);

    }

    private void initData() {

        mViewLists = new ArrayList<>();
        for (int i = 0; i < imgId.length; i++) {
            // Each page view is inflated once and kept in mViewLists for the life of the activity;
            // the adapter re-adds these same objects instead of inflating new ones.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_wel_vp_item, null);
            ImageView iv = view.findViewById(R.id.iv_wel_vp_item);
            //设置图片
            iv.setImageResource(imgId[i]);
            mViewLists.add(view);
        }

        wAdapter = new WelcomeVpAdapter(mViewLists);
        //设置适配器
        vp.setAdapter(wAdapter);

        // Only the last page hides the radio group and shows the begin button. For example,
        // swiping from page 3 back to page 2 hides the button, shows the group again and checks
        // the third radio button.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        rg.setVisibility(View.VISIBLE);
                        bt_begin.setVisibility(View.GONE);
                        rg.check(R.id.rb_wel_one);
                        break;
                    case 1:
                        bt_begin.setVisibility(View.GONE);
                        rg.setVisibility(View.VISIBLE);
                        rg.check(R.id.rb_wel_two);
                        break;
                    case 2:
                        bt_begin.setVisibility(View.GONE);
                        rg.setVisibility(View.VISIBLE);
                        rg.check(R.id.rb_wel_thr);
                        break;
                    case 3:
                        rg.check(R.id.rb_wel_four);
                        bt_begin.setVisibility(View.VISIBLE);
                        rg.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        bt_begin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // finish removes this screen from the back stack, so pressing Back in MainActivity
                // does not return to the intro.
                Intent intent = new Intent(WelcomeFristActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Serves the prebuilt views directly; the key object for each page is the view itself.
     */
    private class WelcomeVpAdapter extends PagerAdapter {

        ArrayList<View> lists;

        public WelcomeVpAdapter(ArrayList<View> lists) {
            this.lists = lists;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The identity check works because instantiateItem returns the same view it added to
            // the container.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            // Only detaches the view from the pager; it stays in mViewLists, ready for
            // instantiateItem to add it again when the page comes back.
            view.removeView(lists.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            view.addView(lists.get(position));
            return lists.get(position);
        }
    }

}
