/*
 * Shows a list of CarouselModel items as an endlessly looping image pager. With more than one item
 * it builds n+2 ImageViews, with a copy of the last item before the first and a copy of the first
 * after the last, and keeps the visible page at index 1. After each swipe or timer step, the page
 * listener rotates the model contents by one, reloads every image and jumps back to page 1 without
 * animation. As a result, model 0 is always the shown item, while selectIndex tracks its original
 * index. setCarouselModels must run before startLoop, and the timer stops on detach and restarts
 * on attach with the saved interval and direction.
 */
package cn.ixnenia.Redesign.View;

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

import cn.ixnenia.R;
import cn.ixnenia.common.Manager.WindowManager;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/*
* 多功能页面轮播控件
* */
public class ViewPageCarousel extends ViewPager {
    /****************************FIELDS========================================**/
    private ArrayList<CarouselModel> carouselModels;            //数据集合
    /**
     * One view per pager page, built only by resetCarouselImgs(true) and served directly by the
     * adapter; the count is the model count plus two when there is more than one model.
     */
    private ArrayList<ImageView> carouselImgs;                  //图片资源集合
    /**
     * Original list index of the shown item: reset to 0 by setCarouselModels, moved by one with
     * wraparound on each rotation, and reported to both listeners.
     */
    private int selectIndex;                                    //当前显示页面的数据索引
    private LoadCarouselImgListener loadCarouselImgListener;    //加载图片事件监听器

    private ClickPageListener clickPageListener;                //点击事件监听
    private SelectShowListener selectShowListener;              //显示页面事件监听
    private Timer timer;                                        //定时计时器
    /**
     * Kept so onAttachedToWindow can restart the loop after a detach; zero means startLoop was
     * never called.
     */
    private int loopSeconds;                                    //轮播间隔秒数
    /**
     * True makes each tick move to page 0 (backward), false to page 2 (forward).
     */
    private boolean loopIsLeft;                                 //轮播方向

    /****************************METHODS========================================**/
    public ViewPageCarousel(Context context) {
        super(context);
        init();
    }

    public ViewPageCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        this.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //重置
                if (carouselImgs!=null && carouselModels.size() >1 && position != 1) {
                    // Landing above page 1 is a forward move and landing on page 0 a backward one;
                    // the rotation makes the item just scrolled to become model 0.
                    resetCarouselModels(position > 1);
                    // Passing false reuses the existing views and only reassigns their images, so
                    // page 1 now shows what the landed page showed.
                    resetCarouselImgs(false);
                    // The jump without animation makes the switch invisible; the selection of page
                    // 1 it causes is skipped by the position check, so it does not rotate again.
                    setCurrentItem(1,false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public ArrayList<CarouselModel> getCarouselModels() {
        return carouselModels;
    }

    public void setCarouselModels(ArrayList<CarouselModel> carouselModels) {
        // The list is kept by reference, and resetCarouselModels rewrites the title, image id and
        // URL of these same objects, so the caller's items change content as the carousel turns.
        this.carouselModels = carouselModels;
        selectIndex = 0;

        resetCarouselImgs(true);

        removeAllViews();
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return carouselImgs.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // A position outside the current view list is ignored instead of throwing.
                if(position >= 0 && position < carouselImgs.size()){
                    container.removeView( carouselImgs.get( position ) );
                }
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a fixed view from carouselImgs, so the returned object is the view
                // itself, which isViewFromObject matches by identity.
                container.addView( carouselImgs.get( position ) );
                return carouselImgs.get( position );
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // Page 1 is the first real item when wrap pages exist; one item, or an empty list, has no
        // padding, so page 0 is used.
        if (carouselModels.size() > 1)
            setCurrentItem(1,false);    //设置轮播显示位置为第一页
        else
            setCurrentItem(0,false);
    }

    /*
    * 开始轮播
    * */
    public void startLoop(final int seconds, final boolean isLeft){
        loopSeconds = seconds;
        loopIsLeft = isLeft;
        // Cancelling an earlier timer keeps only one loop running when startLoop is called again.
        if(timer != null)
            timer.cancel();

        if (carouselModels.size() <= 1)
            return;

        timer = new Timer();
        // The first tick and each later one come after seconds*1000 ms, e.g. 3 gives a move every
        // 3000 ms; Timer rejects a period of zero or less, so seconds must be positive.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //Timer回调在子线程中,切换到主线程翻页
                new Handler(Looper.getMainLooper())
                    .post(() -> {
                        if (carouselModels.size() > 1) {
                            // Animating to a neighbour page fires onPageSelected, which does the
                            // rotation and recentring, so a tick only needs to move one page.
                            if (isLeft)
                                setCurrentItem(0, true);
                            else
                                setCurrentItem(2, true);
                        }
                    });
            }
        }, seconds * 1000, seconds * 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // timer is null after a detach, so the loop resumes only if startLoop was called before
        // with a positive interval.
        if (timer == null && loopSeconds > 0)
            startLoop(loopSeconds, loopIsLeft);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    /*
    * 重置CarouselImg数据
    * */
    private void resetCarouselModels(boolean isNext){
        // Copies are taken first because the rotation writes into the same objects it reads from;
        // without them, values would be overwritten before being moved.
        ArrayList<CarouselModel> cutDatas = new ArrayList<>();

        for (int i=0;i<carouselModels.size();i++){
            CarouselModel cutData = new CarouselModel();
            cutData.setTitle(carouselModels.get(i).getTitle());
            cutData.setImgId(carouselModels.get(i).getImgId());
            cutData.setImgUrl(carouselModels.get(i).getImgUrl());
            cutDatas.add(cutData);
        }

        for (int i=0;i<carouselModels.size();i++){
            int index;
            // Forward writes old item i into slot i-1, with slot -1 wrapping to the last, so A,B,C
            // becomes B,C,A; backward writes item i into slot i+1, giving C,A,B.
            if (isNext) {
                index = i - 1;
                if (index < 0)
                    index = carouselModels.size() - 1;
            }else{
                index = i + 1;
                if (index > carouselModels.size() - 1)
                    index = 0;
            }
            CarouselModel newData = carouselModels.get(index);
            CarouselModel oldData = cutDatas.get(i);
            newData.setTitle(oldData.getTitle());
            newData.setImgId(oldData.getImgId());
            newData.setImgUrl(oldData.getImgUrl());
        }

        // With three items, forward from 2 gives 3, which wraps to 0, and backward from 0 gives
        // -1, which wraps to 2.
        if (isNext)
            selectIndex++;
        else
            selectIndex--;

        if (selectIndex < 0)
            selectIndex = carouselModels.size() - 1;
        if(selectIndex > carouselModels.size() - 1)
            selectIndex = 0;

        if(selectShowListener != null)
            selectShowListener.selectshow(selectIndex);
    }

    /*
    * 重置CarouselImg界面
    * */
    private void resetCarouselImgs(boolean isResetImg){
        if (carouselModels != null) {
            //重建图片控件
            if (isResetImg) {
                carouselImgs = new ArrayList<>();
                // Two extra views for the wrap copies exist only with more than one item: 3 items
                // give 5 views, 1 item gives 1, and an empty list gives none.
                int loopSize = carouselModels.size() + (carouselModels.size() > 1 ? 2 : 0);
                for (int i = 0; i < loopSize; i++) {
                    ImageView carouselImg = new ImageView(getContext());
                    carouselImg.setScaleType(ImageView.ScaleType.FIT_XY);
                    carouselImg.setLayoutParams(new ViewGroup.LayoutParams(WindowManager.getWindowWidth(getContext()),
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    // Every view reports model 0 with selectIndex because, after a rotation, model
                    // 0 is always the item on the centred page.
                    carouselImg.setOnClickListener(v -> {
                        if (clickPageListener != null)
                            clickPageListener.clickPage(carouselModels.get(0),selectIndex);
                    });
                    carouselImgs.add(carouselImg);
                }
            }

            //加载图片
            for (int i = 0; i < carouselImgs.size(); i++) {
                ImageView carouselImg = carouselImgs.get(i);

                CarouselModel model;
                // View 0 shows the last model, the final view shows the first, and view i shows
                // model i-1, so A,B,C gives pages C,A,B,C,A.
                if (carouselModels.size() > 1) {
                    if (i == 0)
                        model = carouselModels.get(carouselModels.size() - 1);
                    else if (i == carouselImgs.size() - 1)
                        model = carouselModels.get(0);
                    else
                        model = carouselModels.get(i - 1);
                }else
                    model = carouselModels.get(i);

                if (TextUtils.isEmpty(model.getImgUrl())) {
                    // Cancelling any pending Picasso load on this reused view stops an earlier URL
                    // from arriving later and covering the resource background.
                    Picasso.with(getContext()).cancelRequest(carouselImg);
                    carouselImg.setImageDrawable(null);
                    carouselImg.setBackgroundResource(model.getImgId());
                } else {
                    // A registered loader replaces the default Picasso load entirely, placeholder
                    // included.
                    if (loadCarouselImgListener != null)
                        loadCarouselImgListener.loadImg(carouselImg, model.getImgUrl());
                    else
                        Picasso.with(getContext())
                                .load(model.getImgUrl())
                                .placeholder(R.mipmap.frame_ixnenia_default_background_1024w)
                                .into(carouselImg);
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

    public SelectShowListener getSelectShowListener() {
        return selectShowListener;
    }

    public void setSelectShowListener(SelectShowListener selectShowListener) {
        this.selectShowListener = selectShowListener;
    }

    //获取加载图片的监听器
    public LoadCarouselImgListener getLoadCarouselImgListener() {
        return loadCarouselImgListener;
    }

    /*
    * 加载图片的监听器
    * @param listener,监听器实例
    * if listener is null,default load the img from url
    * */
    public void setLoadCarouselImgListener(LoadCarouselImgListener listener) {
        loadCarouselImgListener = listener;
    }

    /****************************INNER CLASS========================================**/
    /*
    * 轮播切换监听器
    * */
    public interface SelectShowListener{
        /**
         * Receives the new selectIndex after each rotation; this class passes no extra arguments.
         */
        void selectshow(int selectIndex, Object... objs);
    }

    /*
    * 点击事件监听器
    * */
    public interface ClickPageListener {
        /**
         * Receives model 0 and, as the only extra argument, selectIndex.
         */
        void clickPage(CarouselModel carouselModel, Object... objs);
    }

    /*
    * 加载图片监听器
    * */
    public interface LoadCarouselImgListener {
        void loadImg(ImageView carouselImg, String url);
    }

    /*
    * 轮播数据子项
    * */
    public static class CarouselModel{
        /**
         * Set as the view background only when imgUrl is empty.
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
