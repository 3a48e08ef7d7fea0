/*
 * Shows a QR code built from a URL, then, once a scan succeeds, swaps to a list of scanned goods.
 * After constructing it with the four-argument constructor, the caller must call initView() once,
 * before setGoodsLayout(), because initView() looks up every child view the other methods use.
 * initView() starts a worker thread that only posts message 1 to mHandler. The handler's switch
 * then writes the QR image to filePath and loads that file into codeImage. The three buttons
 * report back through OnCodeViewClick.
 */
package cn.ixnenia.view.delivery;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.OrderDetailedModel;
import cn.ixnenia.bean.delivery.DeliveryTask;
import cn.ixnenia.common.download.utils.FileUtils;
import cn.ixnenia.lib.utils.QRCodeUtil;

import com.google.zxing.WriterException;

import java.util.ArrayList;

/**
 * 二维码view
 *
 */
public class CodeView extends LinearLayout implements View.OnClickListener{

    /**
     * Callbacks for the three buttons: code_cancel on the QR panel, and btn_ok and btn_cancel on
     * the goods panel.
     */
    public interface OnCodeViewClick{
        public  void onCodeCancelClick();
        public  void onSuccessScanOKClick();
        public  void onSuccessScanCancelClick();

    }
    /**
     * Passed with qr_height as the size arguments of QRCodeUtil.createQRImage.
     */
    private int qr_width = 250;// 二维码宽度
    private int qr_height = 250;// 二维码高度
    private Context context;
    private View view;

    /**
     * Always APP_DIR plus "code.jpg", so every instance writes and reads back the same file.
     */
    private String filePath;
    private String url;
    private String codeMessage;

    private LinearLayout codeLayout;
    private LinearLayout goodsLayout;

    private TextView goodsName;
    private LinearLayout addGoodsLayout;

    private TextView codeMsg;

    private Button cancel;
    private Button confirmButton;
    private Button cancelButton;

    private ImageView codeImage;
    private OnCodeViewClick onCodeViewClick;
    /**
     * Layout-inflation constructor; url, codeMessage, filePath and the listener stay null here.
     */
    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    /**
     * Only stores the arguments; no child views exist until initView() inflates the layout.
     */
    public CodeView(Context context,String url,String message, OnCodeViewClick onCodeViewClick) {
        super(context);
        this.context = context;
        this.url = url;
        this.codeMessage = message;
        this.filePath = FileUtils.APP_DIR+"code.jpg";
        this.onCodeViewClick = onCodeViewClick;
    }
    /**
     * Inflates with this as the root, so the layout is attached to this view and the returned View
     * is this. Calling it again would inflate a second copy and start another image thread.
     */
    public View initView() {
        view = inflate(context, R.layout.dialog_code_layout, this);

        codeLayout = (LinearLayout) view.findViewById(R.id.code_layout);
        goodsLayout = (LinearLayout) view.findViewById(R.id.goods_layout);

        goodsName = (TextView) view.findViewById(R.id.goods_name);
        addGoodsLayout = (LinearLayout) view.findViewById(R.id.add_goods);

        codeMsg = (TextView) view.findViewById(R.id.code_message);

        cancel = (Button) view.findViewById(R.id.code_cancel);
        confirmButton = (Button) view.findViewById(R.id.btn_ok);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);

        codeImage = (ImageView) view.findViewById(R.id.code_image);

        cancel.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);


        codeMsg.setText(codeMessage);

        // The thread does no work itself; QR generation and decoding happen in
        // mHandler.handleMessage.
        new DownImageThread().start();
        return view;
    }

    @Override
    public void onClick(View v) {
        // Compares the clicked view's id with the three button ids; a null listener makes any
        // click a no-op.
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            if (onCodeViewClick != null) {
                onCodeViewClick.onSuccessScanCancelClick();
            }

        } else if (id == R.id.btn_ok) {
            if (onCodeViewClick != null) {
                onCodeViewClick.onSuccessScanOKClick();
            }

        } else if (id == R.id.code_cancel) {
            if (onCodeViewClick != null) {
                onCodeViewClick.onCodeCancelClick();
            }
        }

    }

    /**
     * canModel takes precedence; selfGoodsItems is used only when canModel is null, and if both
     * are null the QR panel stays as it was. Either branch hides codeLayout, shows goodsLayout and
     * rebuilds the rows.
     */
    public void setGoodsLayout(DeliveryTask.MerchantGroup canModel, ArrayList<OrderDetailedModel.GoodsItems> selfGoodsItems){
        if (canModel!=null){
            goodsName.setText(canModel.getName()+"  扫描成功");

            codeLayout.setVisibility(View.GONE);
            goodsLayout.setVisibility(View.VISIBLE);

            // Both branches clear earlier rows before adding new ones.
            addGoodsLayout.removeAllViews();
            // isLastItem is true only at size-1; with 3 items, only i=2 is flagged.
            for (int i=0;i<canModel.getDeliveryOrderGoodsItemList().size();i++){
                boolean isLastItem = false;
                if (i == canModel.getDeliveryOrderGoodsItemList().size()-1) {
                    isLastItem = true;
                }

                addGoods(addGoodsLayout,canModel.getDeliveryOrderGoodsItemList().get(i),isLastItem);
            }

        }else if (selfGoodsItems!=null){
            goodsName.setText("扫描成功");

            codeLayout.setVisibility(View.GONE);
            goodsLayout.setVisibility(View.VISIBLE);

            addGoodsLayout.removeAllViews();
            for (int i = 0; i < selfGoodsItems.size(); i++) {
                boolean isLastItem = false;
                if (i == selfGoodsItems.size() - 1) {
                    isLastItem = true;
                }

                addUserGoods(addGoodsLayout, selfGoodsItems.get(i), isLastItem);
            }
        }
    }

    /**
     * Builds one row from view_code_good_item with name, price and count, then appends it to
     * addGoodsLayout.
     */
    private void addUserGoods(LinearLayout addGoodsLayout, OrderDetailedModel.GoodsItems goodsItems, boolean isLastItem) {

        View view = View.inflate(context, R.layout.view_code_good_item, null);
        TextView gName = (TextView) view.findViewById(R.id.goods_name);
        TextView gPrice = (TextView) view.findViewById(R.id.goods_price);
        TextView gCount = (TextView) view.findViewById(R.id.goods_count);

        gName.setText(goodsItems.name);
        gPrice.setText(goodsItems.price +"");
        gCount.setText(goodsItems.count+"");
        addGoodsLayout.addView(view);

        // The row was inflated with a null root, so these are the default params that addView
        // generated.
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        // 最后一项不留底部间距
        if (addGoodsLayout.getChildCount() != 0 && isLastItem) {
            params.bottomMargin = 0;
        }
    }
    /**
     * Same as addUserGoods, but reads getName, getUnitPrice and getQuantity from a delivery-order
     * item.
     */
    private void addGoods(LinearLayout addGoodsLayout, DeliveryTask.OrderGoods orderItem,boolean isLastItem){
        View view = View.inflate(context, R.layout.view_code_good_item, null);
        TextView gName = (TextView) view.findViewById(R.id.goods_name);
        TextView gPrice = (TextView) view.findViewById(R.id.goods_price);
        TextView gCount = (TextView) view.findViewById(R.id.goods_count);

        gName.setText(orderItem.getName());
        gPrice.setText(orderItem.getUnitPrice()+"");
        gCount.setText(orderItem.getQuantity()+"");
        addGoodsLayout.addView(view);

        LayoutParams params = (LayoutParams) view.getLayoutParams();
        // 最后一项不留底部间距
        if (addGoodsLayout.getChildCount() != 0 && isLastItem) {
            params.bottomMargin = 0;
        }
    }
    /**
     * Sends a single message with what = 1, then ends.
     */
    class DownImageThread extends Thread{
        public DownImageThread() {
            super();
        }
        @Override
        public void run() {
            Message msg=new Message();
            msg.what=1;
            mHandler.sendMessage(msg);
        }
    }
    /* 定义一个Handler，用于处理下载线程与UI间通讯 */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        // If encoding throws, the stack trace is printed and the code still goes
                        // on to decode whatever is at filePath.
                        QRCodeUtil.createQRImage(url, qr_width, qr_height, null, filePath);

                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                    codeImage.setImageBitmap(BitmapFactory.decodeFile(filePath));

                    break;

            }
        };
    };
}
