/*
 * Shows a three-page image guide and, when the user taps the button, marks the guide as seen and
 * opens the main screen. onCreate sets the window features before the content is set, looks up the
 * two views, then calls setupViews. setupViews wires the button click and the page-change
 * listener, then hands the page images to the indicator view.
 */
package com.brinotro.wallet.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.zalleza.datamanager.cache.CacheManager;
import com.zalleza.utils.Logger;
import com.zalleza.widget.ImageIndicatorView;
import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.TitleActivity;
import com.brinotro.wallet.home.view.MainActivity;

public class GuideActivity extends TitleActivity
{

    private ImageIndicatorView indicatorView;
    private Button nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is added, so it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setNeedLogin(false);
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.loan_activity_guide);
        hideActionBar();
        Logger.e("imageIndicatorView"+ findViewById(R.id.guide_indicate_view));
        nextButton = findViewById(R.id.guide_indicate_btn);
        indicatorView = findViewById(R.id.guide_indicate_view);
        setupViews();
    }

    public void setupViews() {
        Logger.e("imageIndicatorView"+ indicatorView);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SplashActivity reads this same key with Boolean.parseBoolean, so after this
                // store it opens MainActivity instead of this guide.
                CacheManager.getStore().store("isLearned4", "true");
                Intent intent = new Intent();
                intent.setClass(GuideActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes the guide from the back stack, so Back from the main screen
                // does not return here.
                finish();
            }
        });

        indicatorView.setOnItemChangeListener(new ImageIndicatorView.OnItemChangeListener() {
            @Override
            public void onItemChange(int oldPosition, int newPosition) {
                // The button shows on any single forward step, not only on the last page. For
                // example, page 0 to 1 gives 0+1==1, so it is visible, while page 2 to 1 gives
                // 3!=1, so it is gone.
                if (oldPosition + 1 == newPosition) {
                    nextButton.setVisibility(View.VISIBLE);
                } else {
                    nextButton.setVisibility(View.GONE);
                }
            }
        });

        Integer[] drawableIds = new Integer[]{
                R.mipmap.guide_page1,
                R.mipmap.guide_page2,
                R.mipmap.guide_page3,
        };
        indicatorView.setupLayoutByDrawable(drawableIds);
        indicatorView.setIndicateStyle(ImageIndicatorView.STYLE_BOTTOM_MARGIN);
        indicatorView.refreshIndicators();
    }

}
