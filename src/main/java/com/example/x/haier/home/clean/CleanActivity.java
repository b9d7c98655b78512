/*
 * Hosts two tabs in a TabActivity, each backed by its own activity started from an Intent, and
 * switches between them from a radio group at the top of the layout. onCreate inflates the layout
 * and then calls setView to look up the radio buttons and underlines. Only after that does
 * initView register the tabs and a listener that reads those fields, so this order must hold. The
 * clean tab is shown first, and checking a radio button switches the TabHost by tag and recolours
 * both buttons. Pause and resume are forwarded to two analytics agents.
 */
package com.example.x.haier.home.clean;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.x.haier.R;
import com.galdarix.uhome.uAnalytics.MobEvent;
import com.umeng.analytics.MobclickAgent;

public class CleanActivity extends TabActivity {

    /*tab*/
    private TabHost mTabHost;
    private RadioGroup mTabButtonGroup;
    private RadioButton homeRadio01, homeRadio02;
    private TextView homeTabLine1, homeTabLine2;
    private ImageView home_news;

    /*Tab Content*/
    public static final String TAB_CLEAN_CLEAN = "TAB_CLEAN_CLEAN";
    /**
     * Tag strings for the two tabs, used both when adding them and when switching by tag, so each
     * must stay unique within the TabHost.
     */
    public static final String TAB_CLEAN_DEMO = "TAB_CLEAN_DEMO";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean);
        setView();
        initView();
    }

    /**
     * Closes the activity when the view with id back is clicked, and ignores any other id.
     */
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both agents are paused after super.onPause and resumed after super.onResume, so each
        // pause is matched by a resume.
        MobclickAgent.onPause(this);
        MobEvent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobEvent.onResume(this);
    }

    private void setView() {
        mTabButtonGroup = (RadioGroup) this.findViewById(R.id.home_top_radiobutton);
        homeRadio01 = (RadioButton) this.findViewById(R.id.home_radio_top01);
        homeRadio02 = (RadioButton) this.findViewById(R.id.home_radio_top02);
        homeTabLine1 = (TextView) this.findViewById(R.id.home_radio_line1);
        homeTabLine2 = (TextView) this.findViewById(R.id.home_radio_line2);
    }

    private void initView() {

        // getTabHost finds the TabHost that TabActivity expects in the layout, so this must run
        // after setContentView.
        mTabHost = getTabHost();

        Intent cleanIntent = new Intent(this, CleanCleanActivity.class);
        Intent demoIntent = new Intent(this, CleanDemoActivity.class);

        mTabHost.addTab(mTabHost
                .newTabSpec(CleanActivity.TAB_CLEAN_CLEAN).setIndicator(CleanActivity.TAB_CLEAN_CLEAN)
                .setContent(cleanIntent));
        mTabHost.addTab(mTabHost
                .newTabSpec(CleanActivity.TAB_CLEAN_DEMO).setIndicator(CleanActivity.TAB_CLEAN_DEMO)
                .setContent(demoIntent));

        // Shows the clean tab first, but only moves the TabHost, so the radio buttons' starting
        // check state and colours come from the layout.
        mTabHost.setCurrentTabByTag(CleanActivity.TAB_CLEAN_CLEAN);

        mTabButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // checkedId is the newly checked button. Each branch turns its own underline and
                // text blue (10,119,201) and the other grey (153,153,153), so only one button
                // looks selected.
                switch (checkedId) {
                    case R.id.home_radio_top01:

                        homeTabLine1.setBackgroundResource(R.color.actionbar);
                        homeTabLine2.setBackgroundResource(R.color.mysevice);

                        homeRadio01.setTextColor(Color.rgb(10, 119, 201));
                        homeRadio02.setTextColor(Color.rgb(153, 153, 153));
                        // Switching by tag rather than by index keeps each button tied to its tab,
                        // whatever order the tabs were added in.
                        mTabHost.setCurrentTabByTag(CleanActivity.TAB_CLEAN_CLEAN);
                        break;
                    case R.id.home_radio_top02:

                        homeTabLine2.setBackgroundResource(R.color.actionbar);
                        homeTabLine1.setBackgroundResource(R.color.mysevice);

                        homeRadio02.setTextColor(Color.rgb(10, 119, 201));
                        homeRadio01.setTextColor(Color.rgb(153, 153, 153));
                        mTabHost.setCurrentTabByTag(CleanActivity.TAB_CLEAN_DEMO);
                        break;
                }
            }
        });
    }

}
