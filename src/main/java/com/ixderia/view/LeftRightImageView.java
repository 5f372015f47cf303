/*
 * Image view that bobs vertically without end. Each pass slides it between 15% of its own height
 * below its laid-out position and 95% above, over four seconds with easing at both ends. Two
 * translate animations share one listener that starts the opposite animation when either ends. The
 * loop therefore runs until something replaces the animation, and fill-after makes each pass begin
 * where the last one stopped.
 */
package com.ixderia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * 上下往返移动的控件
 */
public class LeftRightImageView extends ImageView {
	public TranslateAnimation ani_0, ani_1;

	public LeftRightImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		startLeftRightAnim();
	}

	public LeftRightImageView(Context context) {
		super(context);
		startLeftRightAnim();
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Becoming visible rebuilds both animations and restarts from the upward pass.
		if (visibility == View.VISIBLE) {
			startLeftRightAnim();
		}
	}

	/**
	 * Compares by identity with the current fields, so an animation built by an earlier call to
	 * startLeftRightAnim ends without restarting the loop.
	 */
	final AnimationListener animationListener = new AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// 第一个动画结束时开始第二个动画
			if (animation == ani_0)
				startAnimation(ani_1);
			
			// 第二个动画结束时开始第一个动画
			if (animation == ani_1)
				startAnimation(ani_0);
		}

	};

	// 动画实现具体方法
	public void startLeftRightAnim() {
		// 向上移动的动画
		ani_0 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_SELF,
				0.15f, Animation.RELATIVE_TO_SELF, -0.95f);
		// 向下移动的动画
		ani_1 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_SELF,
				-0.95f, Animation.RELATIVE_TO_SELF, 0.15f);

		// 设置Animation的变化率
		ani_0.setInterpolator(new AccelerateDecelerateInterpolator());
		// 单次动画持续四秒
		ani_0.setDuration(4000);
		// 启用填充设置
		ani_0.setFillEnabled(true);
		// 动画结束后保留最后一帧的状态
		ani_0.setFillAfter(true);
		ani_0.setAnimationListener(animationListener);

		// 设置Animation的变化率
		ani_1.setInterpolator(new AccelerateDecelerateInterpolator());
		// 单次动画持续四秒
		ani_1.setDuration(4000);
		// 启用填充设置
		ani_1.setFillEnabled(true);
		// 动画结束后保留最后一帧的状态
		ani_1.setFillAfter(true);
		ani_1.setAnimationListener(animationListener);

		// 开始动画
		startAnimation(ani_0);
	}
}
