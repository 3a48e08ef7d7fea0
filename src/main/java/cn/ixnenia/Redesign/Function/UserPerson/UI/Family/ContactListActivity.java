/*
 * Lists the phone's contacts and hands the chosen one back to the screen that opened this one.
 * layout() builds the adapter on an empty list, so the empty view shows first, and then asks for
 * contact permission. Only when permission is granted does queryContacts read the contacts and
 * refresh the adapter. Tapping a row goes through the adapter's listener, which sends the
 * ContactModel on the selectContacts channel, clears that channel and closes the screen. If
 * permission is refused, the list stays empty and only a toast explains why.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Family;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.ContactModel;
import cn.ixnenia.Redesign.message.MessageManager;

import com.soltelor.ljy.frame.permission.IRequestPermissionResult;
import com.soltelor.ljy.frame.permission.utils.PermissionUtils;

import java.util.ArrayList;

/**
 * 通讯录：列出手机联系人，选中后以"selectContacts"消息把ContactModel发回打开本页的界面
 */
@LAYOUT(R.layout.activity_contact_list)
public class ContactListActivity extends BaseActivity {

    @ID(R.id.contact_list_lv)
    private ListView contactLv;
    @ID(R.id.contact_list_empty_txt)
    private TextView emptyTxt;

    /**
     * Created in layout(); the permission callback later reuses it to swap in the queried list.
     */
    private ContactAdapter contactAdapter;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("通讯录");
    }

    @Override
    protected void layout() {
        super.layout();
        contactAdapter = new ContactAdapter();
        contactAdapter.setContext(this);
        // Starts with an empty list rather than null, so the adapter can draw, and the empty view
        // can show, before permission is settled.
        contactAdapter.setList(new ArrayList<ContactModel>());
        // objects[0] is the model the row click passes in; the cast assumes the adapter only ever
        // sends a ContactModel.
        contactAdapter.setListener(objects -> {
            // 发送后清除注册，打开通讯录前调用方会重新注册
            MessageManager.manager().sendMessage("selectContacts", (ContactModel) objects[0]);
            MessageManager.manager().clearMessage("selectContacts");
            // Closing right after sending means at most one contact is returned per visit.
            finishBase();
            return true;
        });
        contactLv.setAdapter(contactAdapter);
        // With no rows, ListView shows emptyTxt in place of the list. This covers both the state
        // before permission and a phone that has no contacts with numbers.
        contactLv.setEmptyView(emptyTxt);

        PermissionUtils.getContactPermission(this, new IRequestPermissionResult() {
            @Override
            public void doAllowpermission() {
                // Replaces the whole list, and it must be followed by notifyDataSetChanged, or the
                // ListView keeps drawing the old empty list.
                contactAdapter.setList(queryContacts());
                contactAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPermissionDenied() {
                // After a denial the adapter keeps its empty list, so the screen shows only the
                // empty view.
                showShortToast("请允许读取通讯录");
            }

            @Override
            public void onPermissionAlwaysDenied() {
                showShortToast("请在设置中允许读取通讯录");
            }
        });
    }

    /**
     * 读取手机联系人的姓名与号码，按排序键排列
     */
    private ArrayList<ContactModel> queryContacts() {
        ArrayList<ContactModel> list = new ArrayList<>();
        // The column order here fixes the indexes read below: 0 is the display name and 1 is the
        // number.
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        // Queries phone data rows, so a contact with two numbers yields two entries; rows come
        // back sorted by the primary sort key, ascending.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY + " asc");
        // A null cursor is skipped, and the method then returns an empty list.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ContactModel model = new ContactModel();
                    model.setName(cursor.getString(0));
                    model.setPhoneNum(cursor.getString(1));
                    // Rows without a number are dropped, but a missing name is kept, so a model's
                    // name may be null.
                    if (model.getPhoneNum() != null) {
                        list.add(model);
                    }
                }
            } finally {
                // Closed in finally, so the cursor is released even if reading a row throws.
                cursor.close();
            }
        }
        return list;
    }

    @Override
    public void backAction() {
        super.backAction();
        finishBase();
    }

    /**
     * Binds ContactModel rows and forwards row taps to the listener set in layout().
     */
    class ContactAdapter extends BaseAdapter<ContactModel> {

        @Override
        public View view(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Inflates the row and looks up its two text views only for a fresh row; recycled rows
            // reuse the Holder stored as the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_contact_list, null);
                holder = new Holder();
                holder.nameTxt = (TextView) convertView.findViewById(R.id.contact_list_name_txt);
                holder.phoneTxt = (TextView) convertView.findViewById(R.id.contact_list_phone_txt);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            final ContactModel model = getData(position);
            holder.nameTxt.setText(model.getName());
            holder.phoneTxt.setText(model.getPhoneNum());
            // The listener is set on every bind so it captures this position's model; otherwise a
            // recycled view would return the row it showed before.
            convertView.setOnClickListener(v -> {
                if (getListener() != null) {
                    getListener().onAdapterItemListener(model);
                }
            });
            return convertView;
        }

        /**
         * Caches the row's two text views, so findViewById runs once per inflated row rather than
         * on every bind.
         */
        class Holder {
            TextView nameTxt;
            TextView phoneTxt;
        }
    }
}
