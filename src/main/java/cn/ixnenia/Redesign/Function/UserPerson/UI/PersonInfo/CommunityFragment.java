/*
 * Renders one community card on the user's home page from a parcelled CommunityModel and the
 * card's index in a list. layout() reads both arguments written by newInstance, shows the address
 * with long-press copy, and picks one of three header backgrounds from the index. The phone text
 * comes from shared preferences in onResume and again three seconds after layout through an RxJava
 * timer. The timer's subscription is kept so that onDestroy can dispose it.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.PersonInfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.Function.UserPerson.Model.MyHome.CommunityModel;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;

import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.TextUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

@LAYOUT(R.layout.item_my_home_owner)
public class CommunityFragment extends BaseFragment {
    /**
     * Read from the arguments in layout(); the view fields below are assigned by
     * CommunityFragment_ViewBinding and set back to null by its unbind().
     */
    CommunityModel communityModel;
    CardView mGroup;
    SimpleDraweeView mHeader;
    TextView mPhoneNum;
    TextView mIdentity;
    TextView mAddress;
    TextView mCopy;
    TextView mFamilyNum;
    TextView mTotalBill;
    TextView mVisitors;
    RelativeLayout mFamily;
    RelativeLayout mFamilyBill;
    RelativeLayout mFamilyVisitors;
    View view2;
    View view1;
    RelativeLayout rlHeader;
    /**
     * Zero-based list index from the arguments; layout() makes it one-based before choosing the
     * header.
     */
    int position = 0;
    @Override
    public View layout(LayoutInflater inflater) {
        communityModel = getArguments().getParcelable("model");

        position = getArguments().getInt("position");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setElevation exists only from API 21, so older devices show the card without the 2dp
            // elevation, which is converted to pixels here.
            mGroup.setElevation(MathUtil.diptopx(getContext(), 2));
        }

        // Reloads the stored phone three seconds after layout, on the main thread so the text view
        // may be updated; the subscription is kept in disposable for onDestroy.
        disposable = Flowable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {

                    @Override
                    public void accept(Long aLong) throws Exception {
                        String phone = SharedPreferencesUtil.getInstance(getContext()).getname();
                        mPhoneNum.setText(TextUtil.setText(phone));
                    }
                });




        // Header backgrounds cycle by one-based position: 1, 4 and 7 get the first image, 2, 5 and
        // 8 the second, and 3, 6 and 9 the third. For example, index 4 becomes 5, and (5 - 2) % 3
        // == 0 picks the second.
        position = position+1;
        if(position == 1){
            rlHeader.setBackgroundResource(R.drawable.myhome_header_first);
        }else if(position == 2){
            rlHeader.setBackgroundResource(R.drawable.myhome_header_second);
        }else if(position == 3){
            rlHeader.setBackgroundResource(R.drawable.myhome_header_third);
        }else {
            if ((position - 2) % 3 == 0) {
                rlHeader.setBackgroundResource(R.drawable.myhome_header_second);
            } else if ((position - 3) % 3 == 0) {
                rlHeader.setBackgroundResource(R.drawable.myhome_header_third);
            }else{
                rlHeader.setBackgroundResource(R.drawable.myhome_header_first);
            }
        }
        mAddress.setText(TextUtil.setText(communityModel.address));
        mAddress.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager cm = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText(null, mAddress.getText());
                cm.setPrimaryClip(mClipData);
                ToastUtil.showShort("地址已复制到剪贴板");
                // Returning false leaves the long press unconsumed after the copy.
                return false;
            }
        });
        return super.layout(inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each resume, so a changed stored value shows without rebuilding the
        // fragment.
        String phone = SharedPreferencesUtil.getInstance(getContext()).getname();
        mPhoneNum.setText(TextUtil.setText(phone));

    }

    /**
     * The keys "model" and "position" must match the reads in layout().
     */
    public static CommunityFragment newInstance(CommunityModel model,int i){
        Bundle bundle = new Bundle();
        bundle.putParcelable("model", model);
        bundle.putInt("position", i);
        CommunityFragment fragment = new CommunityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private Disposable disposable;

    @Override
    public void onDestroy() {
        // Stops a pending timer so that it cannot write to the views after the fragment is
        // destroyed.
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
        super.onDestroy();
    }
}
