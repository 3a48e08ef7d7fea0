/*
 * Shows a looping image carousel. With more than one model it builds n+2 image pages, where page 0
 * mirrors the last model and the last page mirrors the first, and it keeps the visible page at
 * index 1. When a swipe or a timer tick lands on page 0 or 2, the page listener rotates the fields
 * of the shared model list by one, reloads every page's image from the rotated list and jumps
 * silently back to page 1. A Timer started by startLoop drives automatic scrolling through the
 * main thread and is stopped on detach. Images come from Picasso for a URL, or from a resource id
 * otherwise.
 */
package com.soltelor.ljy.frame.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soltelor.ljy.frame.manager.WindowManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * ViewPager 轮播
 * 
 */
public class ViewPageCarousel extends ViewPager {
	/**
	 * Null until startLoop schedules it with more than one model; reset to null on detach so that
	 * reattaching can restart it.
	 */
	private Timer timer;
	/**
	 * Interval in seconds from the last startLoop call; a value above zero lets onAttachedToWindow
	 * restart the loop.
	 */
	private int loopTime;
	private boolean loopIsLeft;
	/**
	 * The caller's own list: rotation copies fields between its existing elements, so the caller
	 * and getCarouselModels see the models in rotated order.
	 */
	private ArrayList<CarouselModel> carouselModels;
	/**
	 * One view per page: n+2 views when there is more than one model, otherwise n.
	 */
	private ArrayList<ImageView> carouselImgs;
	private ClickPageListener clickPageListener;

	public interface ClickPageListener {
		void clickPage(CarouselModel carouselModel, Object... params);
	}

	public ViewPageCarousel(Context context) {
		super(context);
		init();
	}

	public ViewPageCarousel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Only pages 0 and 2 are reachable from page 1, so any other selection rotates:
				// position 2 shifts the models forward and position 0 shifts them back.
				if (carouselImgs != null && carouselModels.size() > 1) {
					if (position == 1) {
						return;
					}
					boolean left = false;
					if (position > 1) {
						left = true;
					}
					// 重置轮播图片自定义信息
					resetCarouselModels(left);
					// 刷新轮播图片内容
					resetCarouselImgs(false);
					// Done without animation, because page 1 now holds the same picture the user
					// just scrolled to.
					setCurrentItem(1, false);
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	public ArrayList<CarouselModel> getCarouselModels() {
		return carouselModels;
	}

	/**
	 * 设置轮播图片自定义数据
	 * 
	 * @param carouselModels
	 */
	public void setCarouselModels(ArrayList<CarouselModel> carouselModels) {
		this.carouselModels = carouselModels;
		// 刷新轮播图片内容
		resetCarouselImgs(true);
		// Drops the previous adapter's pages before the new adapter is set.
		removeAllViews();
		setAdapter(new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				return carouselImgs.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				if (position < 0 || position >= carouselImgs.size()) {
					return;
				}
				container.removeView(carouselImgs.get(position));

			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(carouselImgs.get(position));
				return carouselImgs.get(position);
			}
		});
		// 图片数据发生改变，首次显示内容
		if (carouselModels.size() > 1) {
			setCurrentItem(1, false);
		} else {
			setCurrentItem(0, false);
		}
	}

	/**
	 * 轮播设置
	 * 
	 * @param isLeft
	 *            轮播方向
	 * @param time
	 *            时间间隔(秒)
	 */
	public void startLoop(final int time, final boolean isLeft) {
		// setCarouselModels must be called first, since the model count is read here, and time
		// must be above zero, because Timer rejects a non-positive period.
		loopTime = time;
		loopIsLeft = isLeft;
		if (timer != null) {
			timer.cancel();
		}
		if (carouselModels.size() > 1) {
			timer = new Timer();
			// 定时任务
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// TimerTask runs on the timer thread, so the page change is posted to the main
					// looper to keep setCurrentItem on the UI thread.
					Handler mHandler = new Handler(Looper.getMainLooper());
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (carouselModels.size() > 1) {
								// Scrolling to page 0 or 2 fires onPageSelected, which rotates the
								// models and returns to page 1.
								if (isLeft) {
									setCurrentItem(0, true);
								} else {
									setCurrentItem(2, true);
								}
							}
						}
					});
				}
			}, time * 1000, time * 1000);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts only a loop that was started before and then stopped by onDetachedFromWindow.
		if (timer == null && loopTime > 0) {
			startLoop(loopTime, loopIsLeft);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}

	/**
	 * 重置轮播图片自定义数据
	 * 
	 * @param isLift
	 *            是否向左滑动
	 */
	private void resetCarouselModels(boolean isLift) {
		// 首先拷贝一份图片数据
		ArrayList<CarouselModel> carouselModels_copy = new ArrayList<CarouselModel>();
		// Snapshot first, because the second loop overwrites elements it still needs to read.
		for (int i = 0; i < carouselModels.size(); i++) {
			CarouselModel carouselModel = new CarouselModel();
			carouselModel.setTitle(carouselModels.get(i).getTitle());
			carouselModel.setImgId(carouselModels.get(i).getImgId());
			carouselModel.setImgUrl(carouselModels.get(i).getImgUrl());
			carouselModels_copy.add(carouselModel);
		}
		// 轮播效果是左右滑动的，数据循环移动一位
		for (int i = 0; i < carouselModels.size(); i++) {
			int loop_index = 0;
			// 向左滑动，则每条数据前移一位，否则后移一位
			if (isLift) {
				loop_index = i - 1;
				if (loop_index < 0) {
					loop_index = carouselModels.size() - 1;
				}
			} else {
				loop_index = i + 1;
				if (loop_index > carouselModels.size() - 1) {
					loop_index = 0;
				}
			}
			// Example with A,B,C and isLift true: element 2 gets A, element 0 gets B and element 1
			// gets C, giving B,C,A, so page 1 now shows B, which page 2 showed before. With isLift
			// false the same list becomes C,A,B.
			CarouselModel selected_copy = carouselModels.get(loop_index);
			CarouselModel selected_loop = carouselModels_copy.get(i);
			selected_copy.setTitle(selected_loop.getTitle());
			selected_copy.setImgId(selected_loop.getImgId());
			selected_copy.setImgUrl(selected_loop.getImgUrl());
		}
	}

	/**
	 * 轮播图片内容重置
	 * 
	 * @param isReset
	 *            是否重新加载
	 */
	private void resetCarouselImgs(boolean isReset) {
		if (carouselModels != null) {

			// 重新加载时新建图片对象（多于一张时首尾各多一张），宽度为屏幕宽度，轮播关键是刷新图片内容就行
			if (isReset) {
				// ============================第一次加载===================================
				int img_count = carouselModels.size();
				if (carouselModels.size() > 1) {
					// Two extra pages hold the wrap-around copies at both ends.
					img_count = img_count + 2;
				}
				carouselImgs = new ArrayList<ImageView>();
				for (int i = 0; i < img_count; i++) {
					int index = 0;
					if (carouselModels.size() > 1) {
						if (i == 0) {
							// Example with three models: pages 0 to 4 map to models 2,0,1,2,0.
							index = carouselModels.size() - 1;
						} else if (i == img_count - 1) {
							index = 0;
						} else {
							index = i - 1;
						}
					} else {
						index = i;
					}
					// Captured as a list index rather than a model, so after rotation a click
					// reports whichever model the page currently shows.
					final int clickIndex = index;
					ImageView imageView = new ImageView(getContext());
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageView.setLayoutParams(new ViewGroup.LayoutParams(WindowManager.getWindowWidth(getContext()),
							ViewGroup.LayoutParams.MATCH_PARENT));
					imageView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (clickPageListener != null) {
								clickPageListener.clickPage(carouselModels.get(clickIndex));
							}
						}
					});
					carouselImgs.add(imageView);
				}
			}
			// ===========================第一次完成=====================================

			// 需要刷新状态的图片
			for (int i = 0; i < carouselImgs.size(); i++) {
				ImageView img = carouselImgs.get(i);
				CarouselModel carouselModel = null;
				if (carouselModels.size() > 1) {
					// 第一张
					if (i == 0) {
						carouselModel = carouselModels.get(carouselModels.size() - 1);
						// 最后一张
					} else if (i == carouselImgs.size() - 1) {
						carouselModel = carouselModels.get(0);
					} else {
						carouselModel = carouselModels.get(i - 1);
					}
				} else {
					carouselModel = carouselModels.get(i);
				}

				if (TextUtils.isEmpty(carouselModel.getImgUrl())) {
					// Cancels any pending Picasso load into this view so it cannot replace the
					// resource background set below.
					Picasso.with(getContext()).cancelRequest(img);
					img.setImageDrawable(null);
					img.setBackgroundResource(carouselModel.getImgId());
				} else {
					Picasso.with(getContext()).load(carouselModel.getImgUrl()).into(img);
				}
			}
		}
	}

	public ClickPageListener getClickPageListener() {
		return clickPageListener;
	}

	public void setClickPageListener(ClickPageListener clickPageListener) {
		this.clickPageListener = clickPageListener;
	}

	/**
	 * 轮播图片数据
	 * 
	 */
	public static class CarouselModel {

		/**
		 * Resource used as the page background when imgUrl is empty.
		 */
		private int imgId;
		private String imgUrl;
		private String title;

		public int getImgId() {
			return imgId;
		}

		public void setImgId(int imgId) {
			this.imgId = imgId;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
