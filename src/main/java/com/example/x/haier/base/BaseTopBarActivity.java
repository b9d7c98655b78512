/*
 * Template activity. onCreate sets the shared top-bar layout, inflates the subclass layout named
 * by getContentView into the content container, then calls init. Subclasses therefore configure
 * the title and left button inside init, after the views exist. setTitle and setTopLeftButton rely
 * on views found in onCreate and must not be called before it.
 */
package com.example.x.haier.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.x.haier.R;

/**
 * 带顶部栏（左侧按钮、标题）的页面，内容布局由 getContentView 给出
 */
public abstract class BaseTopBarActivity extends BaseActivity {

    protected Context context;
    private ImageView topLeftButton;
    private TextView topTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_top_bar);
        // Assigned before init so subclasses and their callbacks can use it.
        context = this;
        topLeftButton = (ImageView) findViewById(R.id.top_left_button);
        topTitle = (TextView) findViewById(R.id.top_title);
        // attachToRoot true adds the inflated layout straight into the top_bar_content container.
        LayoutInflater.from(this).inflate(getContentView(), (ViewGroup) findViewById(R.id.top_bar_content), true);
        init(savedInstanceState);
    }

    protected abstract int getContentView();

    protected abstract void init(Bundle savedInstanceState);

    public void setTitle(String title) {
        topTitle.setText(title);
    }

    public void setTopLeftButton(int iconRes, final OnClickListener listener) {
        topLeftButton.setImageResource(iconRes);
        // The left button becomes visible only once a subclass calls this method.
        topLeftButton.setVisibility(View.VISIBLE);
        topLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public interface OnClickListener {
        void onClick();
    }
}
