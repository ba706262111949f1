/*
 * Draws a pulsing ripple behind a centre image. Three wave ImageViews each run the same endless
 * 4000 ms grow-and-fade animation, started 2000 ms apart so that the rings stay evenly spaced.
 * init must run after the child views with ids normal, wave1, wave2 and wave3 exist, because it
 * looks them up and builds the animation sets that showWaveAnimation and clearWaveAnimation use.
 * Delayed starts go through mHandler messages 2 and 3, and tapping the centre image toggles
 * between clearing and showing.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class LauncherLoadingRippleBackground extends RelativeLayout {

	private ImageView mNormal;
	private ImageView mWave1;
	ImageView mWave2;
	ImageView mWave3;
	/**
	 * This starts as true, so the first tap clears the waves. If showWaveAnimation has not run
	 * yet, that first tap has no visible effect and only the second tap shows the waves.
	 */
	boolean animationStatus = true;
	AnimationSet mAnimationSet2;
	AnimationSet mAnimationSet3;
	private AnimationSet mAnimationSet1;
	/**
	 * The Handler is created with no Looper argument, so it posts to the looper of the thread that
	 * constructs the view. Message 2 starts wave2 and message 3 starts wave3.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public final void handleMessage(final Message message) {
			switch (message.what) {
			case 2:
				mWave2.startAnimation(mAnimationSet2);
				break;
			case 3:
				mWave3.startAnimation(mAnimationSet3);
				break;
			}
		}
	};

	public LauncherLoadingRippleBackground(Context context) {
		super(context);
	}

	public LauncherLoadingRippleBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LauncherLoadingRippleBackground(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Pivot type RELATIVE_TO_SELF with 0.5 centres the scale on the view. Each wave needs its own set, because
	 * init creates three separate ones.
	 */
	private static AnimationSet initAnimationSet() {
		AnimationSet set = new AnimationSet(true);
		// The scale from 1.0 to 1.9 and the alpha from 1 to 0 share the same 4000 ms. A ring
		// therefore reaches 1.9x size just as it becomes invisible, then restarts at full size and
		// opacity.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 1.9F, 1.0F, 1.9F, Animation.RELATIVE_TO_SELF,
				0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		scaleAnimation.setDuration(4000L);
		scaleAnimation.setRepeatCount(Animation.INFINITE);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
		alphaAnimation.setDuration(4000L);
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		set.addAnimation(scaleAnimation);
		set.addAnimation(alphaAnimation);
		return set;
	}

	/**
	 * The delayed starts of wave2 and wave3 are dropped too, so clearing within 4000 ms of
	 * showWaveAnimation leaves no wave running.
	 */
	public final void clearWaveAnimation() {
		mHandler.removeMessages(2);
		mHandler.removeMessages(3);
		mWave1.clearAnimation();
		mWave2.clearAnimation();
		mWave3.clearAnimation();
	}

	public final void init() {
		mNormal = this.findViewById(R.id.normal);
		mWave1 = this.findViewById(R.id.wave1);
		mWave2 = this.findViewById(R.id.wave2);
		mWave3 = this.findViewById(R.id.wave3);
		mAnimationSet1 = initAnimationSet();
		mAnimationSet2 = initAnimationSet();
		mAnimationSet3 = initAnimationSet();
		mNormal.setOnClickListener(new OnClickListener() {
			public final void onClick(View view) {
				if (animationStatus) {
					clearWaveAnimation();
					animationStatus = false;
				} else {
					showWaveAnimation();
					animationStatus = true;
				}

			}
		});
	}

	public final void showWaveAnimation() {
		mWave1.startAnimation(mAnimationSet1);
		// Wave2 starts at 2000 ms. Wave3 starts at 4000 ms, when wave1 is beginning its second
		// cycle, which keeps the rings half a cycle apart.
		mHandler.sendEmptyMessageDelayed(2, 2000L);
		mHandler.sendEmptyMessageDelayed(3, 4000L);
	}
}
